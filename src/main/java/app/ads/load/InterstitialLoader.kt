package app.ads.load

import ads.AdListener2
import ads.LoadState
import android.content.Context
import com.google.android.gms.ads.AdError
import ads.interstitial.AdLoader2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * Loads an InterstitialAd with retry and exponential backoff.
 *
 * First attempt runs immediately with the caller's [attempts] count.
 * If it fails, up to [attempts] additional retries are attempted, each followed
 * by an exponentially increasing delay (2^attempt seconds).
 *
 * The entire load is wrapped in withTimeoutOrNull — if the timeout fires,
 * null is returned and Failure is emitted.
 *
 * Returns true if a non-null ad was obtained, false otherwise.
 */
class InterstitialLoader(
    private val timeout  : Long,
    private val loader   : AdLoader2,
    private val listener : AdListener2?,
    private val attempts : Int,
    private val context  : Context
) {
    suspend fun load(): Boolean {
        // One timeout covers the first attempt, every retry and every backoff delay. When it
        // expires, the result is null and the failure branch runs.
        val ad = withTimeoutOrNull(timeout) {
            loader.ad = loader.loadAd(context, listener, attempts)
            if (loader.ad != null) return@withTimeoutOrNull loader.ad

            var remaining = attempts
            while (remaining > 0) {
                // remaining-- passes the value before it is decremented, so retries receive
                // attempts, attempts-1, …, 1.
                loader.ad = loader.loadAd(context, listener, remaining--)
                if (loader.ad != null) return@withTimeoutOrNull loader.ad
                withContext(Dispatchers.Default) {
                    // The exponent is the retry number, capped at attempts. With attempts=3 the
                    // delays are 2s, 4s, then 8s. A loaded ad returns before the delay.
                    delay(TimeUnit.SECONDS.toMillis(2.0.pow(minOf(attempts, attempts - remaining)).toLong()))
                }
            }
            loader.ad
        }

        return if (ad != null) {
            loader.ad = ad
            // The load time is stamped only on success.
            loader.loadedAt = System.currentTimeMillis()
            loader.stateFlow.value = LoadState.Ready
            true
        } else {
            // The failure uses local code -10000 and is reported only if a listener was given.
            listener?.onFailed(
                loader.name,
                AdError(-10_000, "${loader.name} Failed to load after $attempts tried", "local")
            )
            loader.stateFlow.value = LoadState.Failure
            false
        }
    }
}
