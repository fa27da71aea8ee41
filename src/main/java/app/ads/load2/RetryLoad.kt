/*
 * Requests an ad once, then retries up to attempt more times while none has arrived, waiting with
 * a growing backoff between retries on the N_2.a dispatcher. The counter is shared with the delay,
 * so each wait is longer than the last.
 */
package app.ads.load2

import android.content.Context
import com.google.android.gms.ads.appopen.AppOpenAd
import j3.AdListener2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext
import n3.PooledAd
import wb.N_2

class RetryLoad(
    private val attempt: Int,
    private val pooledAd: PooledAd,
    private val context: Context,
    private val callback: AdListener2?,
) {
    suspend fun retry(): AppOpenAd? {
        val counter = Ref.IntRef()
        counter.element = attempt
        pooledAd.ad = pooledAd.requestAd(context, callback)
        while (pooledAd.ad == null && counter.element > 0) {
            pooledAd.ad = pooledAd.requestAd(context, callback)
            counter.element--
            if (pooledAd.ad != null || counter.element <= 0) break

            // backoff delay
            withContext(N_2.a) {
                BackoffDelay(attempt, counter).delay()
            }
        }
        return pooledAd.ad
    }
}
