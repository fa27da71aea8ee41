/*
 * Shows the next interstitial from the globally configured pool after a short pause. It does so
 * only if an activity is still held, the pool is enabled, the minimum interval since the last show
 * has passed, and both the pool and the chosen ad are Ready. Each refusal after the pool lookup is
 * logged and reported through onAdNotShown, first via the raw callback and later via the wrapper
 * listener. A missing activity, pool or next ad ends the call without any report.
 */
package app.ads.load2

import F6.AdTimeTracker
import android.util.Log
import j3.AdListener2
import j3.LoadState
import ads.interstitial.InterstitialListenerWrapper
import kotlinx.coroutines.delay
import n3.AdSettings
import n3.PooledAd

class ShowAdsCoroutine {

    suspend fun show() {
        delay(200)
        if (AdSettings.activityRef.get() == null) return
        val activity = AdSettings.activityRef.get()!!
        val callback: AdListener2? = AdSettings.listener
        val pool = AdSettings.pool ?: return
        Log.d(pool.tag, "showAds pool: ${pool.name}")
        if (!pool.enabled) {
            Log.e(pool.tag, "showAds: pool ${pool.name} disabled")
            callback?.onAdNotShown()
            return
        }

        // Uses <=, so a show exactly showInterval ms after the last one is still refused; with an
        // interval of 30000 and 30000 elapsed, nothing is shown.
        if ((System.currentTimeMillis() - AdTimeTracker.lastShowTime) <= AdTimeTracker.showInterval) {
            Log.e(pool.tag, "showAd Pool: ${pool.name} not enough time")
            callback?.onAdNotShown()
            return
        }

        if (pool.currentState() != LoadState.Ready)
        {
            Log.e(pool.tag, "showAds: pool ${pool.name} not ready")
            callback?.onAdNotShown()
            return
        }
        /**
         * Get the next ad from the pool
         */
        val pooledAd = pool.nextAd(activity, false, null) as PooledAd? ?: return

        /**
         * Setup ad wrapper
         */
        val listener =
            InterstitialListenerWrapper(false, callback, pool, activity)

        /**
         * Check ad ready state
         */
        Log.d(pooledAd.tag, "showAd: ${pooledAd.adName} - status: ${pooledAd.state.value}")
        // Only Ready falls through; every other state reports not shown and returns.
        when (pooledAd.state.value) {
            LoadState.Idle,
            LoadState.Loading -> {
                Log.e(pooledAd.tag, "showAd: ${pooledAd.adName} not ready")
                listener.onAdNotShown()
                return
            }

            LoadState.Failure -> {
                Log.e(pooledAd.tag, "showAd: ${pooledAd.adName} failed to load")
                listener.onAdNotShown()
                return
            }

            LoadState.Ready -> {
                // continue
            }

            LoadState.Impressed -> {
                Log.e(pooledAd.tag, "showAd: ${pooledAd.adName} already shown")
                listener.onAdNotShown()
                return
            }
        }

        val ad = pooledAd.ad ?: run {
            listener.onAdNotShown()
            return
        }
        // Set before show, so full-screen events reach the wrapper listener together with this
        // pooled ad.
        ad.fullScreenContentCallback = com.google.ads.mediation.d_2(listener, pooledAd, 2)
        ad.show(activity)
    }
}
