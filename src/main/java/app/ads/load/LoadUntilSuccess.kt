package app.ads.load

import ads.AdListener2
import android.content.Context
import interstitial.AdManager

/**
 * Tries each of the manager's loaders in turn until one of them succeeds.
 *
 * Iterates through the loaders list and calls attempt() on each.
 * Stops as soon as one loader returns true.
 */
class LoadUntilSuccess(
    private val manager  : AdManager,
    private val context  : Context,
    private val timeout  : Long,
    private val maxRetry : Int,
    private val listener : AdListener2
) {
    suspend fun run() {
        // Loaders are tried in list order, so earlier entries take priority. An empty list returns
        // without loading anything.
        for (loader in manager.loaders) {
            // A false result moves on to the next loader. If every loader fails, run() ends
            // without any further signal.
            if (loader.attempt(context, timeout, maxRetry, listener)) break
        }
    }
}
