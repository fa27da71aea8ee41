package app.ads.load

import ads.AdListener2
import android.app.Activity
import ads.interstitial.AdLoader2
import interstitial.AdManager
import kotlinx.coroutines.delay

/**
 * Shows an ad only when the activity is in a safe state (not finishing or destroyed).
 *
 * If the first check fails, waits 500ms and tries once more, then gives up.
 */
class ShowAdWhenActive(
    private val activity       : Activity,
    private val manager        : AdManager,
    private val loader         : AdLoader2,
    private val showAfterLoad  : Boolean,
    private val listener       : AdListener2
) {
    suspend fun run() {
        // The ad is shown only while the activity is neither finishing nor destroyed.
        if (!activity.isFinishing && !activity.isDestroyed) {
            manager.showWhenReady(activity, loader, showAfterLoad, listener)
            return
        }
        // Retry once after a short delay
        delay(500L)
        // The state is checked again because the activity may start finishing during the delay. If
        // it is still not active, nothing is shown and no listener call is made here.
        if (!activity.isFinishing && !activity.isDestroyed) {
            manager.showWhenReady(activity, loader, showAfterLoad, listener)
        }
    }
}
