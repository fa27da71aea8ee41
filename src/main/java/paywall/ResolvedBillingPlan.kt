/*
 * Carries a plan's identifiers alongside its product details, optional offer, formatted price and
 * billing period.
 */
package paywall

import com.ameno.monetization.iap.model.Offer
import com.ameno.monetization.iap.model.ProductDetail

data class ResolvedBillingPlan(
    val productId: String,
    val basePlanId: String,
    val offerId: String?,
    val productDetail: ProductDetail,
    val offer: Offer?,
    val formattedPrice: String,
    val billingPeriod: String
)
