package app.config

import android.os.SystemClock

// Delivers the fetched paywall config, or the default one when the SDK is not ready
// or the fetch does not finish before baseTime + timeout
suspend fun remoteConfigTimeoutCoroutine(
    baseTime: Long,
    timeout: Long,
    onResult: app.paywall.UiThreadLaunchHandler,
    key: String
) {
    // One deadline covers both waits. With baseTime 1000, timeout 3000 and init done at 2500, the
    // fetch gets 1500 ms.
    val stop = baseTime + timeout
    val result = run {
        val l = stop - SystemClock.elapsedRealtime()
        // A passed deadline yields null, so the default is used.
        if (l <= 0L) return@run null
        kotlinx.coroutines.withTimeoutOrNull(l) { startupFetchCoroutine() }
    }
    if (result != m.InitState.Success) {
        onResult(image.PaywallDefaults.showQonversionPaywallScreenDebug)
        return
    }

    // A cached config skips the fetch and its wait.
    val config = RemoteConfigRepository.cachedConfig ?: run {
        val deferred = RemoteConfigRepository.fetch(key)
        val l2 = stop - SystemClock.elapsedRealtime()
        if (l2 <= 0L) return@run null
        // A timeout or a failed Result gives null, so the default is used.
        kotlinx.coroutines.withTimeoutOrNull(l2) { paymentSyncCoroutine(deferred) }?.getOrNull()
    }
    val currentResult = config?.let { RemoteConfigRepository.resolve(it) }
        ?: image.PaywallDefaults.showQonversionPaywallScreenDebug
    onResult(currentResult)
}
