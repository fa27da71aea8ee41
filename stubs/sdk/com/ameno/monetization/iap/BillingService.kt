// Stand-in for the maker's IAP billing service (com.ameno.monetization, not published): it keeps the
// Play BillingClient and the product ids, fetches the products' details once connected, turns them
// and any purchase into the library's models, and tells the registered listeners. The purchase answer
// itself comes from the BillingClient (the stand-in answers unpaid unless a test says otherwise).
package com.ameno.monetization.iap

import android.content.Context
import android.util.Log
import app.subscription.PremiumSyncCoroutine
import com.ameno.monetization.iap.model.Offer
import com.ameno.monetization.iap.model.PricingPhase
import com.ameno.monetization.iap.model.ProductDetail
import com.ameno.monetization.iap.model.PurchaseInfo
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

interface BillingServiceListener {
    /** The fetched products, by product id. */
    fun onPricesUpdated(iapKeyPrices: Map<String, ProductDetail>)
}

interface SubscriptionServiceListener : BillingServiceListener {
    fun onSubscriptionRestored(purchaseInfo: PurchaseInfo)
    fun onSubscriptionPurchased(purchaseInfo: PurchaseInfo)
}

interface BillingClientConnectionListener {
    fun onConnected(status: Boolean, billingResponseCode: Int)
}

class BillingService(
    val context: Context,
    val inAppProductIds: List<String>,
    val consumableProductIds: List<String>,
    val subscriptionProductIds: List<String>,
) : PurchasesUpdatedListener, BillingClientStateListener {
    var base64Key: String = ""
    lateinit var mBillingClient: BillingClient
    var connectionStarted = false
    val extraSubsIds = mutableListOf<String>()

    /** The Play details of each fetched product, by product id. */
    val productDetails = mutableMapOf<String, ProductDetails?>()

    val purchaseScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val workScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val subscriptionListeners = mutableListOf<SubscriptionServiceListener>()
    val purchaseListeners = mutableListOf<SubscriptionServiceListener>()
    val billingListeners = mutableListOf<BillingClientConnectionListener>()
    /**
     * The premium-sync listeners (the app's splash adds its own). After connecting, the library's
     * sync coroutine goes over them with whether the store holds a subscription; R8 left that
     * coroutine, with the splash listener inlined, in the app as app/subscription/PremiumSyncCoroutine.
     */
    val premiumSyncListeners = mutableListOf<Any>()

    val connectionListener: BillingClientStateListener get() = this
    val billingListener: BillingClientStateListener get() = this

    fun log(message: String) {
        Log.d("BillingService", message)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val ok = billingResult.responseCode == 0
        billingListeners.toList().forEach { it.onConnected(ok, billingResult.responseCode) }
        if (!ok) return
        postResult((subscriptionProductIds + extraSubsIds).distinct(), "subs", { r, l -> onDetails(r, l) })
        postResult((inAppProductIds + consumableProductIds).distinct(), "inapp", { r, l -> onDetails(r, l) })
        // The stand-in store holds no purchases, so no subscription is owned.
        if (premiumSyncListeners.isNotEmpty()) {
            purchaseScope.launch { PremiumSyncCoroutine(this@BillingService, false, billingResult.responseCode).invokeSuspend() }
        }
    }

    override fun onBillingServiceDisconnected() {
        billingListeners.toList().forEach { it.onConnected(false, -1) }
    }

    /** Asks the client for the details of [ids] of [type] ("subs" or "inapp"). */
    fun postResult(ids: List<String>, type: String, listener: ProductDetailsResponseListener) {
        if (ids.isEmpty()) return
        val products = ids.map { QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build() }
        mBillingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), listener)
    }

    private fun onDetails(result: BillingResult, list: List<ProductDetails>) {
        if (result.responseCode != 0) return log("product details failed: $result")
        list.forEach { productDetails[it.productId] = it }
        val prices = list.associate { it.productId to toProductDetail(it) }
        (subscriptionListeners + purchaseListeners).forEach { it.onPricesUpdated(prices) }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode != 0 || purchases == null) return log("no purchase: $billingResult")
        for (purchase in purchases) {
            val info = PurchaseInfo(purchase.products.first(), purchase.purchaseToken, purchase.orderId, purchase.purchaseTime)
            val isSubscription = productDetails[info.productId]?.productType == "subs"
            (if (isSubscription) subscriptionListeners else purchaseListeners).toList().forEach { it.onSubscriptionPurchased(info) }
        }
    }

    private fun toProductDetail(details: ProductDetails) = ProductDetail(
        details.productId,
        details.productType,
        details.subscriptionOfferDetails?.map { offer ->
            Offer(offer.offerId, offer.basePlanId, offer.offerToken, offer.pricingPhases.pricingPhaseList.map {
                PricingPhase(it.formattedPrice, it.priceAmountMicros / 1_000_000.0, it.priceCurrencyCode, it.billingPeriod)
            })
        },
    )
}
