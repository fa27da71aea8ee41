// Stand-in for the maker's IAP library models (com.ameno.monetization, not published): the product,
// offer, pricing-phase and purchase records the app reads, and the backend's verify request.
package com.ameno.monetization.iap.model

data class PricingPhase(
    val price: String?,
    val priceAmount: Double?,
    val priceCurrencyCode: String?,
    val billingPeriod: String?,
)

data class Offer(
    val id: String?,
    val basePlanId: String,
    val offerToken: String,
    val pricingPhases: List<PricingPhase>,
)

data class ProductDetail(
    val productId: String,
    val productType: String,
    val offers: List<Offer>?,
)

data class PurchaseInfo(
    val productId: String,
    val purchaseToken: String,
    val orderId: String?,
    val purchaseTime: Long,
)

/** The body of the backend's subscription check. */
data class VerifySubscriptionRequest(
    val token: String,
    val deviceId: String,
    val packageName: String,
    val purchaseToken: String,
)
