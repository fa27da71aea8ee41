/*
 * Display state for one plan card: showWeeklyPrice defaults to true, while the original and weekly
 * price texts and the badge may be null.
 */
package paywall

data class ResolvedPlanCard(
    val billingPlan: ResolvedBillingPlan,
    val pricePlan: String,
    val selected: Boolean,
    val planTitle: String,
    val showOriginalPrice: Boolean,
    val showWeeklyPrice: Boolean = true,
    val originalPriceText: String?,
    val weeklyPriceText: String?,
    val badge: ResolvedBadge?,
    val ctaText: String,
    val subtext: String
)
