package app.subscription

import com.ameno.monetization.iap.BillingService
import kotlinx.coroutines.delay

internal suspend fun ReconnectBillingService(delayTimeSecond: Long, manager: BillingService) {
    // delay takes milliseconds, so 5 seconds waits 5000 ms.
    delay(delayTimeSecond * 1000)
    // The billing client may not have been created yet; skip reconnecting in that case
    val billingClient = try {
        manager.mBillingClient
    } catch (e: UninitializedPropertyAccessException) {
        null
    }
    // Reconnects only when a client exists and is not already ready.
    billingClient?.takeUnless { it.isReady }?.also {
        manager.log("Reconnecting to billing service...")
        it.startConnection(manager.connectionListener)
    }
}
