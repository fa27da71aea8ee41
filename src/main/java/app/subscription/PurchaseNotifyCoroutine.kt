/*
 * Hands a completed or restored purchase from the billing service to each subscription listener
 * that is a TaggedActivityRef, choosing the handler by the listener's tag. Tags 0, 1 and 2 go to
 * the handlePurchase of the matching paywall activity. Any other tag saves the purchase token and
 * launches purchaseCheckTask on the IO dispatcher in the splash screen's lifecycle scope. The
 * restore flag changes only the logged label, not the work done.
 */
package app.subscription

import ai.video.generator.text.video.ui.activity.PWActivity
import ai.video.generator.text.video.ui.activity.PWActivityNoOffer
import ai.video.generator.text.video.ui.activity.PWOfferFCMActivity
import ai.video.generator.text.video.ui.activity.SplashActivity

import androidx.lifecycle.lifecycleScope

import app.data.AppPreferences

import app.ui.actions.TaggedActivityRef
import app.ui.actions.purchaseCheckTask

import com.ameno.monetization.iap.BillingService
import com.ameno.monetization.iap.model.PurchaseInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PurchaseNotifyCoroutine(
    private val callback: BillingService,
    private val isRestore: Boolean,
    private val purchase: PurchaseInfo
) {
    suspend fun invokeSuspend() {
        // Listeners of any other type are skipped, and filterIsInstance builds a new list, so the
        // loop works on the listeners present when it starts.
        for (listener in callback.subscriptionListeners.filterIsInstance<TaggedActivityRef>()) {
            if (isRestore) {
                when (listener.tag) {
                    // The tag must match the activity's type or the cast throws a
                    // ClassCastException; for example, tag 0 expects a PWActivity.
                    0 -> {
                        println("_GBS_ addSubscriptionListener onSubscriptionRestored: $purchase")
                        PWActivity.handlePurchase(listener.activity as PWActivity, purchase)
                    }

                    1 -> {
                        println("_GBS_ addSubscriptionListener onSubscriptionRestored: $purchase")
                        PWActivityNoOffer.handlePurchase(listener.activity as PWActivityNoOffer, purchase)
                    }

                    2 -> {
                        println("_GBS_ addSubscriptionListener onSubscriptionRestored: $purchase")
                        PWOfferFCMActivity.handlePurchase(listener.activity as PWOfferFCMActivity, purchase)
                    }

                    else -> {
                        // Any tag outside 0 to 2 is treated as the splash screen, so a listener
                        // with such a tag whose activity is not a SplashActivity throws. The token
                        // is saved under "pt_" first, and then the check runs off the main thread.
                        val purchaseToken = purchase.purchaseToken
                        val editor = AppPreferences.preferences.edit()
                        editor.putString("pt_", purchaseToken)
                        editor.apply()
                        (listener.activity as SplashActivity).lifecycleScope.launch(Dispatchers.IO) { purchaseCheckTask() }
                    }
                }
            } else {
                // Same dispatch as the restore branch; only the logged label differs.
                when (listener.tag) {
                    0 -> {
                        println("_GBS_ addSubscriptionListener onSubscriptionPurchased: $purchase")
                        PWActivity.handlePurchase(listener.activity as PWActivity, purchase)
                    }

                    1 -> {
                        println("_GBS_ addSubscriptionListener onSubscriptionPurchased: $purchase")
                        PWActivityNoOffer.handlePurchase(listener.activity as PWActivityNoOffer, purchase)
                    }

                    2 -> {
                        println("_GBS_ addSubscriptionListener onSubscriptionPurchased: $purchase")
                        PWOfferFCMActivity.handlePurchase(listener.activity as PWOfferFCMActivity, purchase)
                    }

                    else -> {
                        val purchaseToken = purchase.purchaseToken
                        val editor = AppPreferences.preferences.edit()
                        editor.putString("pt_", purchaseToken)
                        editor.apply()
                        (listener.activity as SplashActivity).lifecycleScope.launch(Dispatchers.IO) { purchaseCheckTask() }
                    }
                }
            }
        }
    }
}
