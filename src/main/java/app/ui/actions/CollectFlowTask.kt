package app.ui.actions

import app.billing.BillingManager

/**
 * Syncs purchases with Qonversion each time a purchase flow ends in success.
 */
suspend fun collectFlowTask() {
    BillingManager.instance.purchaseState.collect { PurchaseSyncCoroutine2(2, null).invoke(it, null) }
}
