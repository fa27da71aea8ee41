/*
 * Adapts the SDK's interstitial load callback to a suspended coroutine. A failure resumes it with
 * null and a success resumes it with the loaded ad, so the waiting attempt in AdLoader2 gets a
 * result either way.
 */
package ads.interstitial

import analytics.Analytics
import ads.AdListener2
import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.CancellableContinuation

class InterstitialLoadCallback(
    private val adUnit: AdLoader2,
    private val retryCount: Int,
    private val callback: AdListener2?,
    private val continuation: CancellableContinuation<InterstitialAd?>
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        Log.e(
            "ads_IntersAdUnit",
            "loadAd: ${adUnit.name} onAdFailedToLoad: ${adError.message}"
        )
        // Only an attempt whose count is 1 or less, which is the last one in AdLoader2's
        // countdown, tells the listener. Earlier failures just resume with null so the next
        // attempt can run.
        if (retryCount <= 1) {
            callback?.onNextAction()
            callback?.onAdFailedToLoad(
                adUnit.name ?: (adUnit.adUnitId + " InterAdUnit"),
                adError
            )
        }
        continuation.resumeWith(Result.success(null))
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        super.onAdLoaded(interstitialAd)
        Log.e("ads_IntersAdUnit", "loadAd: ${adUnit.name} onAdLoaded")
        Analytics.logEvent("${adUnit.name}_loaded")
        continuation.resumeWith(Result.success(interstitialAd))
    }
}
