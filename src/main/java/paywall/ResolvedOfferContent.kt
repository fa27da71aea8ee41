/*
 * Bundles a resolved billing plan with its display text and an offer-eligibility flag.
 */
package paywall

data class ResolvedOfferContent(
    val billingPlan: ResolvedBillingPlan,
    val pricePlan: String,
    val ctaText: String,
    val priceLine: String,
    val disclaimerLine: String,
    val offerEligible: Boolean
)
