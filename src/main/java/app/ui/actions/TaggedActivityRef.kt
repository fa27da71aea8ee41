package app.ui.actions

import android.app.Activity
import app.subscription.PaywallStateBinder
import app.subscription.PurchaseNotifyCoroutine
import com.ameno.monetization.iap.BillingService
import com.ameno.monetization.iap.SubscriptionServiceListener
import com.ameno.monetization.iap.model.ProductDetail
import com.ameno.monetization.iap.model.PurchaseInfo
import kotlinx.coroutines.launch

/**
 * A paywall screen registered with its billing connector; tag says which screen it is
 * (0 PWActivity, 1 PWActivityNoOffer, 2 PWOfferFCMActivity, other SplashActivity). The service's
 * prices fill the screen in and its purchases go to the screen's handlePurchase.
 */
class TaggedActivityRef(val activity: Activity, val tag: Int, private val service: BillingService) :
    SubscriptionServiceListener {
    val owner: Activity get() = activity

    override fun onPricesUpdated(iapKeyPrices: Map<String, ProductDetail>) {
        PaywallStateBinder(service, iapKeyPrices).bind()
    }

    override fun onSubscriptionPurchased(purchaseInfo: PurchaseInfo) {
        service.purchaseScope.launch { PurchaseNotifyCoroutine(service, false, purchaseInfo).invokeSuspend() }
    }

    override fun onSubscriptionRestored(purchaseInfo: PurchaseInfo) {
        service.purchaseScope.launch { PurchaseNotifyCoroutine(service, true, purchaseInfo).invokeSuspend() }
    }
}
