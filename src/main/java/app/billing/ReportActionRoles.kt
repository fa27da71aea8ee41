package app.billing

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import android.content.ClipData
import android.view.ContentInfo
import android.view.View
import android.widget.LinearLayout
import androidx.media3.exoplayer.drm.DrmSession.DrmSessionException
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import androidx.viewbinding.ViewBinding
import com.ameno.monetization.iap.BillingService
import app.subscription.PurchaseFlowLauncher
import java.util.HashSet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.locks.Lock
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.cancel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response

/**
 * One class serves many roles. The single value field holds a different object for each kind, and
 * each method casts value to the type it expects. Calling a method meant for another kind throws
 * ClassCastException.
 */
open class ReportAction : Callback<Any?>, ViewBinding, OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener {
    open var value: Any? = null
    val kind: Int

    companion object {
        /**
         * The purchase flow runs only when the sku already has non-null cached details. If it has
         * none, this only logs and no callback fires. If the billing client is missing or not
         * ready, the flow is invoked with null details.
         */
        @JvmStatic
        @JvmName(name = "buySubscription")
        fun buySubscription(
            iapConnector: ReportAction,
            activity: Activity,
            sku: String,
            basePlanId: String,
            purchaseSource: String?
        ) {
            val billingService: BillingService = iapConnector.getBillingWrapper()
            if (billingService.productDetails.containsKey(sku) && billingService.productDetails[sku] != null) {
                val launchFlow = PurchaseFlowLauncher(
                    obfuscatedAccountId = null,
                    obfuscatedProfileId = null,
                    manager = billingService,
                    activity = activity,
                    offerId = purchaseSource,
                    basePlanId = basePlanId
                )
                if (billingService.mBillingClient != null) {
                    val billingClient = billingService.mBillingClient
                    if (billingClient != null) {
                        if (billingClient.isReady) {
                            // The cache is read again here. If the entry is gone, the sku is
                            // queried as a subscription and the result goes to TaskContinuation
                            // along with launchFlow.
                            val skuDetails = billingService.productDetails[sku] as ProductDetails?
                            if (skuDetails != null) {
                                launchFlow.invoke(skuDetails)
                                return
                            }
                            val productList: MutableList<QueryProductDetailsParams.Product> = ArrayList()
                            val product = QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(sku)
                                .setProductType("subs")
                                .build()
                            productList.add(product)
                            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                                .setProductList(productList)
                            val skuDetailsParams = queryProductDetailsParams.build()
                            val billingClient2 = billingService.mBillingClient
                            if (billingClient2 == null) {
                                throw UninitializedPropertyAccessException(
                                    "lateinit property mBillingClient has not been initialized"
                                )
                            }
                            billingClient2.queryProductDetailsAsync(skuDetailsParams, object : ProductDetailsResponseListener {
                                override fun onProductDetailsResponse(billingResult: BillingResult, list: List<ProductDetails>) {
                                    launchFlow.invoke(list.firstOrNull { it.productId == sku })
                                }
                            })
                            return
                        }
                    }
                    billingService.log("buy. Google billing service is not ready yet.(mBillingClient is not ready yet - 001)")
                    launchFlow.invoke(null)
                    return
                }
                billingService.log("buy. Google billing service is not ready yet.(mBillingClient is not ready yet - 001)")
                launchFlow.invoke(null)
                return
            }
            // The sku is unknown, so launchFlow is never invoked and the caller gets no result.
            billingService.log("buy. Google billing service is not ready yet. (SKU is not ready yet -2)")
        }
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    /**
     * This is kind 22, where value is the BillingService. The activity itself is used only when it
     * has no application context, and both product id lists start empty.
     */
    constructor(context: AppCompatActivity, purchasesUpdatedListener: List<String>, base64Key: String) {
        kind = 22
        val emptyIds = emptyList<String>()
        val applicationContext = context.applicationContext
        this.value = BillingService(applicationContext ?: context, emptyIds, emptyIds, purchasesUpdatedListener)
        val iapConnector = getBillingWrapper()
        iapConnector.base64Key = base64Key
        // The service is its own purchases listener. The Play Billing Library requires pending
        // purchases to be enabled before build.
        iapConnector.mBillingClient = BillingClient.newBuilder(iapConnector.context)
            .setListener(iapConnector)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        // startConnection returns before the connection is set up, so connectionStarted only means
        // a connection was requested, not that the client is ready.
        iapConnector.mBillingClient!!.startConnection(iapConnector.connectionListener)
        getBillingWrapper().connectionStarted = true
    }

    /**
     * Throws RuntimeException when value is null, and ClassCastException when value holds some
     * other type.
     */
    fun getBillingWrapper(): BillingService {
        return value as BillingService?
            ?: throw java.lang.RuntimeException("Call IapConnector to initialize billing service")
    }

    /**
     * Purchase work is cancelled before the client is checked. If the
     * client is null, this throws and leaves workScope running and the listener lists intact.
     */
    fun endBillingConnection() {
        val iapConnector = getBillingWrapper()
        iapConnector.purchaseScope.cancel()
        val billingClient = iapConnector.mBillingClient
        if (billingClient == null) {
            throw UninitializedPropertyAccessException("lateinit property mBillingClient has not been initialized")
        }
        billingClient.endConnection()
        iapConnector.workScope.cancel()
        iapConnector.subscriptionListeners.clear()
        iapConnector.purchaseListeners.clear()
        iapConnector.billingListeners.clear()
    }

    fun getDrmException(): DrmSessionException {
        return value as DrmSessionException
    }

    fun getVersion(): Int {
        return 1
    }

    fun isSupported(feature: String): Boolean {
        return false
    }

    fun getSource(): Int {
        return (value as ContentInfo).source
    }

    override fun getRoot(): View {
        return value as LinearLayout
    }

    /**
     * This is kind 5. Every lock call must be paired with exactly one unlock call on the same
     * Lock.
     */
    fun lock() {
        (value as Lock).lock()
    }

    /**
     * The latch from kind 23 has a count of 1. Cancellation, success or failure each release it,
     * so any single completion frees the waiter.
     */
    override fun onCanceled() {
        (value as CountDownLatch).countDown()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        (value as CancellableContinuation<Any?>).resumeWith(Result.failure(throwable))
    }

    /**
     * A 2xx response with a null body fails with KotlinNullPointerException, and a non-2xx
     * response fails with HttpException. Only a non-null body resumes successfully.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val successful = response.isSuccessful
        val continuation = value as CancellableContinuation<Any?>
        if (successful) {
            val body = response.body()
            if (body == null) {
                val request = call.request()
                // The request must carry Retrofit's Invocation tag, or the !! throws here instead
                // of resuming the continuation.
                val invocation = request.tag(Invocation::class.java)!!
                continuation.resumeWith(
                    Result.failure(
                        KotlinNullPointerException(
                            "Response from " + invocation.service().name + "." + invocation.method().name +
                                    " was null but response body type was declared as non-null"
                        )
                    )
                )
            } else {
                continuation.resumeWith(Result.success(body))
            }
        } else {
            continuation.resumeWith(
                Result.failure(
                    HttpException(
                        response
                    )
                )
            )
        }
    }

    override fun onSuccess(result: Any?) {
        (value as CountDownLatch).countDown()
    }

    fun getWrapped(): ContentInfo {
        return value as ContentInfo
    }

    fun getClip(): ClipData? {
        return (value as ContentInfo).clip
    }

    override fun toString(): String {
        return when (this.kind) {
            // Kind 11 wraps a ContentInfo and prints it as ContentInfoCompat{...}.
            11 -> "ContentInfoCompat{" + value + "}"
            else -> super.toString()
        }
    }

    fun unlock() {
        (value as Lock).unlock()
    }

    fun getFlags(): Int {
        return (value as ContentInfo).flags
    }

    override fun onFailure(exception: Exception) {
        (value as CountDownLatch).countDown()
    }

    constructor(info: ContentInfo) {
        kind = 11
        value = info
    }

    constructor(lock: Lock) {
        kind = 5
        value = lock
    }

    /**
     * Kind 23 holds a single-count latch, 17 holds null and 18 holds an empty set. Any other kind
     * holds null (its other kinds were library code merged into this class).
     */
    constructor(kind: Int) {
        this.kind = kind
        value = when (kind) {
            23 -> CountDownLatch(1)
            17 -> null
            18 -> HashSet<Any>()
            else -> null
        }
    }

    /** Kind 19: the collection's image list hands its adapter this, with the CreateFragment as owner. */
    constructor(owner: androidx.fragment.app.Fragment, kind: Int) {
        this.kind = kind
        value = owner
    }

    /** The click owner of kind 19 (a CreateFragment). */
    val owner: Any? get() = value
}
