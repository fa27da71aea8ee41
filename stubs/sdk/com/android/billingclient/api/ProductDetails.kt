// Stand-in for Google Play Billing's ProductDetails and Purchase (the Play Store can't be had here).
package com.android.billingclient.api

class ProductDetails internal constructor(
    val productId: String,
    val productType: String,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
) {
    class SubscriptionOfferDetails internal constructor(
        val basePlanId: String,
        val offerId: String?,
        val offerToken: String,
        val pricingPhases: PricingPhases,
    )

    class PricingPhases internal constructor(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase internal constructor(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
        val billingPeriod: String,
    )
}

class Purchase internal constructor(val products: List<String>, val purchaseToken: String, val orderId: String?) {
    val purchaseTime: Long = System.currentTimeMillis()
}
