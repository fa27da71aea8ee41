/*
 * Hands a single load of one pooled ad to the ad's own load, passing context, timeout, adType and
 * callback, with no retry or fallback.
 */
package app.ads.load2

import android.content.Context
import j3.AdListener2
import n3.PooledAd

internal class SingleLoad(
    val adType: Int,
    val timeoutMillis: Long,
    val context: Context,
    val callback: AdListener2?,
    val ad: PooledAd,
) {
    suspend fun load() {
        ad.load(
            context,
            timeoutMillis,
            adType,
            callback
        )
    }
}
