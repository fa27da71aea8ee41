/*
 * Holds the fields parsed from one paywall deep link, with the raw link.
 */
package app.paywall

data class PushCampaignPlan(
    val deepLink: String,
    val productId: String,
    val basePlanId: String,
    val offerId: String?,
    val pricePlan: String,
    val pay_off: String?,
)
