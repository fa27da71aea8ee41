/*
 * Suspends until the billing manager's purchase state emits a value that ResultStatusSuspendLambda
 * accepts. Qonversion is asked to sync purchases only if that value is Success.
 */
package app.ui.actions

import app.billing.BillingManager
import app.billing.PurchaseResult
import com.qonversion.android.sdk.Qonversion
import kotlinx.coroutines.flow.first

class SyncPurchasesJob {
    suspend operator fun invoke() {
        // first with a predicate waits indefinitely for a match. The predicate's result is cast to
        // Boolean, so a non-Boolean result throws.
        val result = BillingManager.instance.purchaseState.first { state ->
            ResultStatusSuspendLambda(2, null).invoke(state, null) as Boolean
        }
        if (result == PurchaseResult.Success) {
            Qonversion.shared.syncPurchases()
        }
    }
}
