/*
 * Suspends on the deferred and returns its Result unchanged.
 */
package app.config

suspend fun paymentSyncCoroutine(deferred: kotlinx.coroutines.Deferred<Result<paywall.PaywallConfig?>>): Result<paywall.PaywallConfig?> {
    return deferred.await()
}
