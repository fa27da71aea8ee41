package app.billing

import kotlinx.coroutines.flow.MutableStateFlow

/** Holds how the last purchase flow ended (null before any); the post-purchase steps wait on it. */
class BillingManager private constructor() {
    val purchaseState = MutableStateFlow<PurchaseResult?>(null)

    companion object {
        @JvmStatic
        val instance = BillingManager()
    }
}
