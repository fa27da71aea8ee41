/*
 * Connects the rewarded-ad load callbacks to a suspended coroutine and to the caller's optional
 * listener. On failure it logs, notifies the listener and resumes with null. On success it
 * attaches a paid-event listener, logs a "<name>_loaded" analytics event and resumes with the ad.
 */
package app.ads.reward

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.OnPaidEventListener
import analytics.Analytics
import ads.AdListener2
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class RewardLoadCallback(
    private val owner: RewardAdUnit,
    private val listener: AdListener2?,
    private val continuation: CancellableContinuation<RewardedAd?>
) : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.e(owner.logTag, "loadAd: ${owner.name} onAdFailedToLoad: ${error.message}")
        super.onAdFailedToLoad(error)
        listener?.onAdFailedToLoad(owner.adUnitId, error)
        // Resuming with null instead of an exception makes awaitRewardedAd return null when the
        // load fails.
        continuation.resume(null)
    }

    override fun onAdLoaded(ad: RewardedAd) {
        super.onAdLoaded(ad)
        // The listener is attached before resuming, so paid events fired after the caller receives
        // the ad still reach it, together with the ad's response info.
        ad.onPaidEventListener = OnPaidEventListener { listener?.onPaidEvent(it, ad.responseInfo) }
        Analytics.logEvent("${owner.name}_loaded")
        continuation.resume(ad)
    }
}
