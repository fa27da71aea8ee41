package app.subscription

import ai.video.generator.text.video.ui.activity.PWActivityNoOffer
import paywall.ResolvedPlanCard

/** A plan card chosen on the plan-list paywall becomes the plan its buy button buys. */
class PlanSelectCallback(
    private val activity: PWActivityNoOffer,
    private val plans: List<ResolvedPlanCard>,
) : (String, Int) -> Unit {
    override fun invoke(productId: String, index: Int) {
        val plan = plans.getOrNull(index) ?: return
        activity.productId = plan.billingPlan.productId
        activity.offerId = plan.billingPlan.offerId
        activity.pricePlan = plan.pricePlan
        activity.basePlanId = plan.billingPlan.basePlanId
        activity.productDetail = plan.billingPlan.productDetail
    }
}
