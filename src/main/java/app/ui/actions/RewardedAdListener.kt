/*
 * Turns rewarded-ad callbacks into analytics events plus optional caller lambdas, where a null
 * lambda is simply skipped. The three failure overrides call the base class first and log the
 * AdError code in a bundle.
 */
package app.ui.actions

import android.util.Log
import analytics.Analytics
import androidx.core.os.bundleOf
import com.google.android.gms.ads.AdError
import ads.AdListener2

class RewardedAdListener(
   private  val onComplete: (() -> Unit?)?,
   private  val onShowFailed: (() -> Unit)? ,
   private  val onFailed: (() -> Unit)? ,
   private  val onImpression: (() -> Unit)? ,
   private  val onLoadFailed: (() -> Unit)?
) : AdListener2() {


    /**
     * The safe call on firebaseAnalytics means no event is sent while it is null, though the debug
     * log and callback still run.
     */
    override fun onUserEarnedReward() {
        val event = "RV_complete"
        Analytics.firebaseAnalytics?.logEvent(event, null)
        Log.d("@@@XXX", "Event: $event")
        onComplete?.invoke()
    }

    override fun onAdFailedToShow(adUnitId: String, error: AdError) {
        super.onAdFailedToShow(adUnitId, error)
        Analytics.logEvent("RV_show_failed", params = bundleOf("error" to error.code))
        onShowFailed?.invoke()
    }

    override fun onAdFailed(adUnitId: String, error: AdError) {
        super.onAdFailed(adUnitId, error)
        Analytics.logEvent("RV_failed", params = bundleOf("error" to error.code))
        onFailed?.invoke()
    }

    override fun onAdImpression(adUnitId: String) {
        // This callback runs before the event is logged, unlike the others.
        onImpression?.invoke()
        val event = "RV_impression"
        Analytics.firebaseAnalytics?.logEvent(event, null)
        Log.d("@@@XXX", "Event: $event")
    }

    /**
     * No caller lambda exists for this event.
     */
    override fun onAdShowed(adUnitId: String) {
        val event = "RV_show"
        Analytics.firebaseAnalytics?.logEvent(event, null)
        Log.d("@@@XXX", "Event: $event")
    }

    override fun onAdFailedToLoad(alias: String, error: AdError) {
        super.onAdFailedToLoad(alias, error)
        onLoadFailed?.invoke()

        // This uses the same event name as onAdFailed.
        Analytics.logEvent("RV_failed", params = bundleOf("error" to error.code))


    }
}
