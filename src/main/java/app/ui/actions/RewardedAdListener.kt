package app.ui.actions

import android.util.Log
import android.util.Pair
import analytics.Analytics
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import util.mapOfPair
import ads.BaseAdListener

/**
 * Each callback is optional; a null one is skipped while the analytics event is still logged.
 */
class RewardedAdListener(
   private  val onComplete: (() -> Unit?)?,
   private  val onShowFailed: (() -> Unit)? ,
   private  val onFailed: (() -> Unit)? ,
   private  val onImpression: (() -> Unit)? ,
   private  val onLoadFailed: (() -> Unit)?
) : BaseAdListener() {


    override fun onComplete(adUnitId: String) {
        val event = "RV_complete"
        Analytics.firebaseAnalytics?.logEvent(event, null)
        Log.d("@@@XXX", "Event: $event")
        onComplete?.invoke()
    }

    override fun onShowFailed(adUnitId: String, error: AdError) {
        super.onShowFailed(adUnitId, error)
        Analytics.logEvent("RV_show_failed", params = mapOfPair(Pair("error", error.code)))
        onShowFailed?.invoke()
    }

    override fun onFailed(adUnitId: String, error: AdError) {
        super.onFailed(adUnitId, error)
        Analytics.logEvent("RV_failed", params = mapOfPair(Pair("error", error.code)))
        onFailed?.invoke()
    }

    /**
     * The impression callback runs before the event is logged, unlike completion, where logging
     * comes first.
     */
    override fun onImpression(adUnitId: String) {
        onImpression?.invoke()
        val event = "RV_impression"
        Analytics.firebaseAnalytics?.logEvent(event, null)
        Log.d("@@@XXX", "Event: $event")
    }

    /**
     * Showing an ad only logs an event; no caller callback is taken for it.
     */
    override fun onShow(adUnitId: String) {
        val event = "RV_show"
        Analytics.firebaseAnalytics?.logEvent(event, null)
        Log.d("@@@XXX", "Event: $event")
    }

    /**
     * A load failure is logged under the same "RV_failed" event as a failed ad, so the two cannot
     * be told apart in analytics.
     */
    override fun onLoadFailed(alias: String, error: LoadAdError) {
        super.onLoadFailed(alias, error)
        onLoadFailed?.invoke()

        Analytics.logEvent("RV_failed", params = mapOfPair(Pair("error", error.code)))


    }
}
