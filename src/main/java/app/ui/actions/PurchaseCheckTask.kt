package app.ui.actions

import com.qonversion.android.sdk.Qonversion

/** The splash's step after a purchase token was stored ("pt_"): the purchases are synced. */
suspend fun purchaseCheckTask() {
    Qonversion.shared.syncPurchases()
}
