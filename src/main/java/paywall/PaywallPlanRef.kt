/*
 * Identifies one plan by product, base plan, optional offer and pricePlan string.
 */
package paywall

data class PaywallPlanRef(
    val productId: String,
    val basePlanId: String,
    val offerId: String?,
    val pricePlan: String
)
