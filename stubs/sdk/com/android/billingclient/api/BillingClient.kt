// Stand-in for Google Play Billing's BillingClient (the Play Store can't be had here): it lists the
// products asked for with plain prices, and every purchase flow answers USER_CANCELED (no purchase).
// Only a test's own call to reportPurchaseOnNextFlow makes the next flow report a purchase.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    private val main = Handler(Looper.getMainLooper())

    var isReady: Boolean = false
        private set

    fun startConnection(stateListener: BillingClientStateListener) {
        main.post {
            isReady = true
            stateListener.onBillingSetupFinished(result(OK, ""))
        }
    }

    fun endConnection() {
        isReady = false
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, responseListener: ProductDetailsResponseListener) {
        val details = params.productList.map { plainProduct(it.productId, it.productType) }
        main.post { responseListener.onProductDetailsResponse(result(OK, ""), details) }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val productId = params.productDetailsParamsList.firstOrNull()?.productDetails?.productId
        val token = testPurchaseToken
        testPurchaseToken = null
        main.post {
            if (token != null && productId != null) {
                listener?.onPurchasesUpdated(result(OK, ""), mutableListOf(Purchase(listOf(productId), token, "TEST.$token")))
            } else {
                listener?.onPurchasesUpdated(result(USER_CANCELED, "The user cancelled the purchase"), null)
            }
        }
        return result(OK, "")
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(l: PurchasesUpdatedListener) = apply { listener = l }
        fun enablePendingPurchases(params: PendingPurchasesParams) = this
        fun build() = BillingClient(listener)
    }

    companion object {
        private const val OK = 0
        private const val USER_CANCELED = 1

        @Volatile
        private var testPurchaseToken: String? = null

        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)

        /** For tests only: the next purchase flow reports a purchase with [token] instead of a cancel. */
        @JvmStatic
        fun reportPurchaseOnNextFlow(token: String) {
            testPurchaseToken = token
        }

        private fun result(code: Int, message: String) =
            BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()

        // One base plan named after the product, priced by the period its id names.
        private fun plainProduct(productId: String, type: String): ProductDetails {
            val id = productId.lowercase()
            val (period, micros) = when {
                "year" in id -> "P1Y" to 49_990_000L
                "month" in id -> "P1M" to 9_990_000L
                else -> "P1W" to 4_990_000L
            }
            val phase = ProductDetails.PricingPhase(String.format(java.util.Locale.US, "$%.2f", micros / 1_000_000.0), micros, "USD", period)
            val offers = if (type == "subs") {
                listOf(ProductDetails.SubscriptionOfferDetails(productId, null, "offer-token-$productId", ProductDetails.PricingPhases(listOf(phase))))
            } else {
                null
            }
            return ProductDetails(productId, type, offers)
        }
    }
}
