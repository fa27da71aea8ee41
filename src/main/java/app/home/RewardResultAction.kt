/*
 * Acts on the branch given at construction: 0 logs completion and opens the launching activity
 * with the message, while 1 and any other value open the paywall, each with a TrendingQueryTask
 * for the message under a different code.
 */
package app.home

import app.data.queries.TrendingQueryTask
import app.paywall.PaywallDeepLinks
import analytics.Analytics

class RewardResultAction(private val fragment: AiArtFragment, private val message: String, private val branch: Int) : () -> Unit {

    override fun invoke() {
        when (branch) {
            0 -> {
                Analytics.logEvent("ai_art_finish_RV")
                fragment.openLaunchingActivity(message)
            }

            1 -> {
                PaywallDeepLinks.open(fragment.requireActivity(), null) { TrendingQueryTask(message, 7)(it) }
            }

            else -> {
                PaywallDeepLinks.open(fragment.requireActivity(), null) { TrendingQueryTask(message, 8)(it) }
            }
        }
    }
}
