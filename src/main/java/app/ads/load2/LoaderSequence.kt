/*
 * Tries each interstitial in the placement's pool in order, with the same context, timeout, mode
 * and callback, and stops at the first one whose load reports success.
 */
package app.ads.load2

import android.content.Context
import j3.AdListener2
import n3.PlacementInterstitialAd

internal class LoaderSequence(
    private val pool: PlacementInterstitialAd,
    private val context: Context,
    private val timeoutMillis: Long,
    private val mode: Int,
    private val callback: AdListener2?
) {
    suspend fun load() {
        for (interstitial in pool.ads) {
            val loaded = interstitial.load(
                context,
                timeoutMillis,
                mode,
                callback
            )
            if (loaded) break
        }
    }
}
