/*
 * Resolved paywall whose offer, card and plan-list fields default to null or empty when not given.
 */
package paywall

data class ResolvedPaywall(
    val paywallType: String,
    val offerContent: ResolvedOfferContent? = null,
    val primaryPlan: ResolvedPlanCard? = null,
    val secondaryPlan: ResolvedPlanCard? = null,
    val plans: List<ResolvedPlanCard> = emptyList()
)
