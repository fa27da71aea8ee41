/*
 * Runs the retrying load under one overall time limit and records the result on the pooled ad. On
 * success it stores the ad, its load time and Ready; otherwise it sends a local error to the
 * callback and sets Failure.
 */
package app.ads.load2

import android.content.Context
import com.google.android.gms.ads.AdError
import j3.AdListener2
import j3.LoadState
import kotlinx.coroutines.withTimeoutOrNull
import n3.PooledAd

class LoadWithTimeout(
    val adType: Int,
    val timeoutMillis: Long,
    val context: Context,
    val callback: AdListener2?,
    val pooledAd: PooledAd,
) {
    suspend fun load(): Boolean {
        // Null here means either the time ran out or every try gave no ad; adType is passed to
        // RetryLoad as its attempt count.
        val loadedAd =
            withTimeoutOrNull(timeoutMillis) {
                RetryLoad(
                    adType,
                    pooledAd,
                    context,
                    callback
                ).retry()
            }
        if (loadedAd != null) {
            pooledAd.ad = loadedAd
            pooledAd.loadTime = System.currentTimeMillis()
            pooledAd.mutableState.value = LoadState.Ready
            return true
        } else {
            callback?.onAdFailedToLoad(
                pooledAd.adId,
                AdError(
                    -10000,
                    "${pooledAd.adId} Failed to load after $adType tried",
                    "local"
                )
            )
            pooledAd.mutableState.value = LoadState.Failure
            return false
        }
    }
}
