/*
 * Handles a product click on a paywall screen by starting the subscription purchase through
 * ReportAction.buySubscription and logging a paywall_click event. caseIndex 0 expects a PWActivity
 * and also logs the paywall type. Every other index expects a PWActivityNoOffer and buys only when
 * its reportAction is non-null.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.PWActivity
import ai.video.generator.text.video.ui.activity.PWActivityNoOffer
import analytics.Analytics
import app.billing.ReportAction
import androidx.core.os.bundleOf
import kotlin.jvm.functions.Function3

class PaywallClickListener(
    private val target: BaseActivity<*>,
    private val caseIndex: Int,
) : Function3<String, String, String?, Unit> {
    override fun invoke(productId: String, basePlanId: String, offerId: String?) {
        when (caseIndex) {
            0 -> {
                val activity = target as PWActivity
                val behavior = activity.productAdapter
                ReportAction.buySubscription(behavior, activity, productId, basePlanId, offerId)

                // A null or empty offerId is logged as the text null, so paywall_id always has
                // three parts; for example, pro and monthly with no offer give "pro:monthly:null".
                val offerIdStr = if (offerId.isNullOrEmpty()) "null" else offerId
                Analytics.logEvent(
                    "paywall_click",
                    bundleOf(
                        "pw_placement" to activity.placement,
                        "pw_type" to activity.paywallConfig?.paywallType,
                        "paywall_id" to "${productId}:${basePlanId}:${offerIdStr}"
                    )
                )
            }

            else -> {
                val activity = target as PWActivityNoOffer
                val behavior = activity.reportAction
                // The click is still logged when no purchase starts because reportAction is null.
                if (behavior != null) {
                    ReportAction.buySubscription(behavior, activity, productId, basePlanId, offerId)
                }

                val offerIdStr = if (offerId.isNullOrEmpty()) "null" else offerId
                Analytics.logEvent(
                    "paywall_click",
                    bundleOf(
                        "pw_placement" to activity.placement,
                        "paywall_id" to "${productId}:${basePlanId}:${offerIdStr}"
                    )
                )
            }
        }
    }
}
