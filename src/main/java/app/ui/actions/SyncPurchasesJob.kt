package app.ui.actions

import billing.BillingManager
import billing.PurchaseResult
import com.qonversion.android.sdk.Qonversion
import kotlinx.coroutines.flow.first

class SyncPurchasesJob {
    suspend operator fun invoke() {
        // Suspends until a purchase state passes the predicate; syncs with Qonversion only on
        // Success.
        val result = BillingManager.instance.purchaseState.first { state ->
            PurchaseStatePredicate()(state)
        }
        if (result == PurchaseResult.Success) {
            Qonversion.shared.syncPurchases()
        }
    }
}
