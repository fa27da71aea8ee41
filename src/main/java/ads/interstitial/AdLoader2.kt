/*
 * Loads one interstitial ad unit with the Google Mobile Ads SDK and turns the SDK's callback-based
 * load into a suspend call. loadAd marks the slot Loading and runs up to retryCount timed attempts
 * on the main thread through loadInterstitial. It then stores the result in ad and sets the state
 * to Ready or Failed.
 */
package ads.interstitial

import ads.AdListener2
import ads.AdSlot
import ads.LoadState
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class AdLoader2(val adUnitId: String, val name: String) : AdSlot(adUnitId) {

    /**
     * Returns false only when a load ran and every attempt failed or timed out. It returns true on
     * success or when shouldLoad declined to load. A retryCount of 0 runs no attempt and ends in
     * Failed.
     */
    suspend fun loadAd(
        context: Context,
        timeoutMillis: Long,
        retryCount: Int,
        listener: AdListener2?
    ): Any? {
        Log.i("ads_IntersAdUnit", "loadAd $name")
        if (shouldLoad()) {
            Log.i("ads_IntersAdUnit", "loadAd: $name loading")
            mutableState.value = LoadState.Loading
            return withContext(Dispatchers.Main) {
                // Retry until an ad arrives; each attempt is bounded by the timeout
                var loaded: InterstitialAd? = null
                var attemptsLeft = retryCount
                while (loaded == null && attemptsLeft > 0) {
                    // The countdown value is passed on, so with retryCount 2 the attempts see 2
                    // and then 1. The callback tells the listener of a failure only on the attempt
                    // that sees 1.
                    val attempt = attemptsLeft
                    loaded = withTimeoutOrNull(timeoutMillis) {
                        loadInterstitial(this@AdLoader2, context, listener, attempt)
                    }
                    attemptsLeft--
                }
                ad = loaded
                mutableState.value = if (loaded != null) LoadState.Ready else LoadState.Failed
                loaded != null
            }
        } else {
            Log.i("ads_IntersAdUnit", "loadAd: $name doesn't need to be loaded")
        }
        return true
    }

    companion object {
        suspend fun loadInterstitial(
            adUnit: AdLoader2,
            context: Context,
            listener: AdListener2?,
            retryCount: Int
        ): InterstitialAd? = suspendCancellableCoroutine { continuation ->
            val adRequest = AdRequest.Builder().build()
            val callback = InterstitialLoadCallback(adUnit, retryCount, listener, continuation)
            InterstitialAd.load(context, adUnit.adUnitId, adRequest, callback)
            continuation.invokeOnCancellation {
                Log.i("ads_IntersAdUnit", "loadAd: ${adUnit.name} cancelled")
            }
        }
    }
}
