package app.subscription

import ai.video.generator.text.video.ui.activity.PWActivity
import ai.video.generator.text.video.ui.activity.PWActivityNoOffer
import ai.video.generator.text.video.ui.activity.PWOfferFCMActivity
import ai.video.generator.text.video.ui.activity.SplashActivity

import androidx.lifecycle.lifecycleScope

import app.data.AppPreferences

import app.ui.actions.PurchaseCheckTask
import app.ui.actions.RestoreCheckTask

import com.ameno.monetization.iap.model.PurchaseInfo

import kotlinx.coroutines.launch

import wb.N_2

class PurchaseNotifyCoroutine(
    private val callback: ResultReceiverCallback,
    private val isRestore: Boolean,
    private val purchase: PurchaseInfo
) {
    suspend fun invokeSuspend() {
        // Iterates a copy, so listeners added or removed while handlers run do not disturb this
        // loop.
        for (listener in callback.purchaseListeners.toList()) {
            if (isRestore) {
                // Tag picks the activity type for the cast; a tag that does not match its activity
                // throws ClassCastException.
                when (listener.tag) {
                    0 -> {
                        println("_GBS_ addSubscriptionListener onSubscriptionRestored: $purchase")
                        (listener.activity as PWActivity).handlePurchase(purchase)
                    }

                    1 -> {
                        println("_GBS_ addSubscriptionListener onSubscriptionRestored: $purchase")
                        (listener.activity as PWActivityNoOffer).handlePurchase(purchase)
                    }

                    2 -> {
                        println("_GBS_ addSubscriptionListener onSubscriptionRestored: $purchase")
                        (listener.activity as PWOfferFCMActivity).handlePurchase(purchase)
                    }

                    else -> {
                        // The token is saved before the check task starts, since the task runs
                        // asynchronously and may read "pt_".
                        val purchaseToken = purchase.purchaseToken
                        val editor = AppPreferences.preferences.edit()
                        editor.putString("pt_", purchaseToken)
                        // apply() writes asynchronously; the in-memory value is already visible to
                        // readers in this process.
                        editor.apply()
                        (listener.activity as SplashActivity).lifecycleScope.launch(N_2.b, block = RestoreCheckTask(2, null))
                    }
                }
            } else {
                // Same dispatch as the restore branch; only the log text and the check task
                // differ.
                when (listener.tag) {
                    0 -> {
                        println("_GBS_ addSubscriptionListener onSubscriptionPurchased: $purchase")
                        (listener.activity as PWActivity).handlePurchase(purchase)
                    }

                    1 -> {
                        println("_GBS_ addSubscriptionListener onSubscriptionPurchased: $purchase")
                        (listener.activity as PWActivityNoOffer).handlePurchase(purchase)
                    }

                    2 -> {
                        println("_GBS_ addSubscriptionListener onSubscriptionPurchased: $purchase")
                        (listener.activity as PWOfferFCMActivity).handlePurchase(purchase)
                    }

                    else -> {
                        // Saved before launching PurchaseCheckTask, for the same reason as in the
                        // restore branch.
                        val purchaseToken = purchase.purchaseToken
                        val editor = AppPreferences.preferences.edit()
                        editor.putString("pt_", purchaseToken)
                        editor.apply()
                        (listener.activity as SplashActivity).lifecycleScope.launch(N_2.b, block = PurchaseCheckTask(2, null))
                    }
                }
            }
        }
    }
}
