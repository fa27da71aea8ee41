package inspiration

import ai.video.generator.text.video.R
import android.view.View

/**
 * The paywall screens' plan-card helper (kind 11; the ad-retry callback of the same name is
 * ads.callback.InspirationRetryAction): target is the paywall screen, and applySelection marks one
 * plan card as the chosen one or as plain.
 */
class InspirationRetryAction(val target: Any, val kind: Int) {
    /** The create tab's category adapter holds one with the fragment as owner (CategoryClickListener). */
    val owner: Any get() = target

    fun applySelection(view: View, selected: Boolean) {
        view.findViewById<View>(R.id.plan_content)?.setBackgroundResource(
            if (selected) R.drawable.bg_paywall_plan_selected else R.drawable.bg_paywall_plan_card
        )
    }
}
