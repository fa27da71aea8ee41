package app.ads.load

import ads.AdListener2
import android.content.Context
import ads.interstitial.AdLoader2

/**
 * Executes a single load attempt for one specific loader.
 *
 * Delegates to loader.attempt().
 */
class SingleLoadAttempt(
    private val type     : Int,
    private val timeout  : Long,
    private val context  : Context,
    private val listener : AdListener2,
    private val loader   : AdLoader2
) {
    suspend fun run() {
        // The Boolean result is ignored, and no other loader is tried if this one fails.
        loader.attempt(context, timeout, type, listener)
    }
}
