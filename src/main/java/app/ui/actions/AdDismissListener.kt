package app.ui.actions

import ads.AdListener2

/**
 * Runs [action] once when a full-screen ad is over: dismissed, or not shown at all (the ad
 * library then calls onNextAction). [kind] 0 is an interstitial, 1 the full-screen native ad.
 */
class AdDismissListener(val kind: Int, private val action: () -> Unit) : AdListener2() {
    private var done = false

    fun onDismissed(adUnitId: String) {
        if (done) return
        done = true
        action()
    }

    override fun onNextAction() = onDismissed("")

    override fun onAdDismissed(adUnitId: String) = onDismissed(adUnitId)
}
