/*
 * Serves as one adapter object for many unrelated callback interfaces, keeping a single untyped
 * value and an integer kind. Each constructor decides what value holds, and each callback casts
 * value to the type it needs. Calling a method whose cast does not match the constructor used
 * therefore fails with ClassCastException. The kind separates callbacks that several uses share,
 * such as onCancel, onUpgradeClick and toString. The billing path runs in order: the HostActivity
 * constructor builds a BillingService and starts the connection, buySubscription launches
 * purchases through it, and endBillingConnection tears it down.
 */
package app.billing

import ai.video.generator.text.video.ui.activity.AiArtFigurineActivity
import ai.video.generator.text.video.ui.activity.InspirationDetailActivity
import ai.video.generator.text.video.ui.activity.LaunchingActivity
import ai.video.generator.text.video.ui.activity.MainActivity
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.view.ContentInfo
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.drm.DrmSession.DrmSessionException
import binding.ViewBindingRoot
import callbacks.ResultCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import app.data.ImageToVideo
import app.data.InputVideo
import config.Factories
import content.ContentInfoSource
import db.DatabaseConnection
import db.DatabaseDriver
import dbhelper.OpenHelper
import dbsupport.SupportConnection
import dialogs.CancelListener
import dialogs.GenerationListener
import dialogs.InputListener
import dialogs.ReportListener
import dialogs.ReportSubmittedDialog
import dialogs.UpgradeListener
import app.dispatch.TaskContinuation
import drmconfig.DrmSchemes
import errors.ErrorCallbacks
import fragments.FeatureFragment
import fragments.FragmentAction
import fragments.ImageToVideoFragment
import handlers.GenerationCallback
import handling.ExceptionHandlerElement
import iap.BillingService
import app.subscription.PurchaseFlowLauncher
import inject.InstanceHolder
import inject.ValueProvider
import java.util.HashSet
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.locks.Lock
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import lookup.LookupResult
import placeholder.Placeholder
import premium.PremiumGate
import reflectannotations.AnnotationSet
import reflectclass.ReflectedKotlinClass
import reflectload.ClassLoading
import reflectload.KotlinClassFactory
import reflectmeta.MetadataVersion
import reflectmodel.DeclarationOwner
import reflectmodel.FunctionCopyBuilder
import reflectmodel.FunctionModel
import reflectmodel.MemberModality
import reflectnames.ClassIdentifier
import reflectnames.SimpleName
import reflectparams.ReceiverParameter
import reflectstorage.LockHandle
import reflectstubs.FunctionStub
import reflecttypes.TypeRef
import reflectvisibility.MemberVisibility
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response
import rewards.RewardedAdHolder
import screens.ActivityAction
import screens.HostActivity
import screens.ReportFollowUpTask
import screens.SubmitIssueTask
import sources.ContextSource
import sources.SourceDefaults
import status.ConnectionStatus
import status.DoneStatus
import status.IdleStatus
import status.ProgressStatus
import status.Statuses

open class ReportAction : LockHandle, OnUserEarnedRewardListener, Callback<Any?>, DatabaseDriver, ViewBindingRoot,
    FunctionCopyBuilder, ContentInfoSource, ReportListener, CancelListener, UpgradeListener, GenerationListener,
    InputListener, OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener, ValueProvider {
    /**
     * What this holds depends on the constructor: a BillingService, Lock, ContentInfo,
     * CountDownLatch, state flow, continuation, activity, fragment and so on.
     */
    open var value: Any? = null
    /**
     * Set by every constructor. For example, 11 is ContentInfo, 5 is Lock, 8 is OpenHelper, 22 is
     * billing and 24 is the state flow.
     */
    val kind: Int

    companion object {
        @JvmStatic
        @JvmName(name = "obtainCollectionInfo")
        fun obtainCollectionInfo(
            rowCount: Int,
            columnCount: Int,
            selectionMode: Int,
            isHierarchical: Boolean
        ): ReportAction {
            // The platform obtain() takes isHierarchical before selectionMode, so the last two
            // arguments are deliberately swapped relative to this method's parameters.
            return ReportAction(
                AccessibilityNodeInfo.CollectionInfo.obtain(
                    rowCount,
                    columnCount,
                    isHierarchical,
                    selectionMode
                ), 12
            )
        }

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
            // The SKU must be present with a non-null entry. Otherwise the method only logs and
            // launches no flow, so the caller gets no callback.
            if (billingService.productDetails.containsKey(sku) && billingService.productDetails[sku] != null) {
                val launchFlow = PurchaseFlowLauncher(
                    obfuscatedAccountId = null,
                    obfuscatedProfileId = null,
                    billingWrapper = billingService,
                    activity = activity,
                    purchaseSource = purchaseSource,
                    basePlanId = basePlanId
                )
                if (billingService.mBillingClient != null) {
                    val billingClient = billingService.mBillingClient
                    if (billingClient != null) {
                        // With a ready client and cached details, the flow launches at once. If
                        // the cached details are not usable, it queries one "subs" product and
                        // lets TaskContinuation (kind 14) handle the async result.
                        if (billingClient.isReady) {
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
                            billingClient2.queryProductDetailsAsync(
                                skuDetailsParams,
                                TaskContinuation(billingService, launchFlow, sku, 14)
                            )
                            return
                        }
                    }
                    // If the client is missing or not ready, the flow is still invoked, but with
                    // null details.
                    billingService.log("buy. Google billing service is not ready yet.(mBillingClient is not ready yet - 001)")
                    launchFlow.invoke(null)
                    return
                }
                billingService.log("buy. Google billing service is not ready yet.(mBillingClient is not ready yet - 001)")
                launchFlow.invoke(null)
                return
            }
            billingService.log("buy. Google billing service is not ready yet. (SKU is not ready yet -2)")
        }
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    /**
     * Uses the application context when available, so the service does not keep the activity. The
     * client is built with the service itself as purchase listener and with pending one-time
     * purchases enabled. The connection starts only after mBillingClient is assigned, and
     * connectionStarted is set afterwards.
     */
    constructor(context: HostActivity, purchasesUpdatedListener: List<*>, base64Key: String) {
        kind = 22
        val emptyIds = emptyList<String>()
        val applicationContext = context.applicationContext
        this.value = BillingService(applicationContext ?: context, emptyIds, emptyIds, purchasesUpdatedListener)
        val iapConnector = getBillingWrapper()
        iapConnector.base64Key = base64Key
        iapConnector.mBillingClient = BillingClient.newBuilder(iapConnector.context)
            .setListener(iapConnector)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        iapConnector.mBillingClient!!.startConnection(iapConnector.connectionListener)
        getBillingWrapper().connectionStarted = true
    }

    fun getBillingWrapper(): BillingService {
        // A null value raises the RuntimeException; a non-null value of another type fails the
        // cast instead.
        return value as BillingService?
            ?: throw java.lang.RuntimeException("Call IapConnector to initialize billing service")
    }

    fun setListener2(listener: PurchaseListener?) {
    }

    fun endBillingConnection() {
        // Cancels the purchase scope and clears pending purchase callbacks before ending the
        // client connection. It then cancels the work scope and empties every listener set.
        val iapConnector = getBillingWrapper()
        iapConnector.purchaseScope.cancel()
        iapConnector.purchaseCallbacks.clear()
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

    fun loadKotlinClass(classId: ClassIdentifier, jvmMetadataVersion: MetadataVersion): LookupResult? {
        // Builds the JVM binary name. For example, package "a.b" with relative name "Outer.Inner"
        // gives "a.b.Outer$Inner", and the root package gives just "Outer$Inner". value must be a
        // ClassLoader.
        var className = classId.getRelativeName().asText().replace('.', '$')
        if (!classId.getPackageName().isRoot()) {
            className = classId.getPackageName().toString() + "." + className
        }
        // Returns null when the class cannot be loaded or the factory does not accept it.
        val loadedClass: Class<*> = ClassLoading.tryLoadClass(
            value as ClassLoader,
            className
        ) ?: return null
        val kotlinClass: ReflectedKotlinClass? = KotlinClassFactory.create(loadedClass)
        if (kotlinClass != null) {
            return LookupResult(kotlinClass, 13)
        }
        return null
    }

    open fun getPlaceholder(): Placeholder? {
        return null
    }

    open fun getStateValue(): ConnectionStatus {
        // Needs value to be the state flow created by kind 24.
        return (value as MutableStateFlow<*>).value as ConnectionStatus
    }

    fun getDrmException(): DrmSessionException {
        return value as DrmSessionException
    }

    // Moves to the new state unless the current one is final or already further along.
    @Suppress("UNCHECKED_CAST")
    fun setStateValue(newState: ConnectionStatus) {
        // Lock-free retry loop: if another thread changes the flow between the read and
        // compareAndSet, the loop re-reads and decides again. Idle or initial accepts any new
        // state, and Done never changes. Progress advances only to a higher rank: with current
        // rank 2, a new rank 3 replaces it, while rank 1 keeps the current state. Keeping the
        // state rewrites the same value, so the CAS still succeeds and the loop ends. Any other
        // status type throws.
        while (true) {
            val stateFlow = value as MutableStateFlow<ConnectionStatus>
            val current = stateFlow.value
            val next = when (current) {
                is IdleStatus, Statuses.initial -> newState
                is ProgressStatus -> if (newState.rank > current.rank) newState else current
                is DoneStatus -> current
                else -> throw NoWhenBranchMatchedException()
            }
            if (stateFlow.compareAndSet(current, next)) {
                break
            }
        }
    }

    fun getWidevineUuid(): UUID {
        return DrmSchemes.widevineUuid
    }

    fun getVersion(): Int {
        return 1
    }

    fun clearListener(listener: PurchaseListener?) {
    }

    fun isSupported(feature: String): Boolean {
        return false
    }

    override fun onInputVideo(inputVideo: InputVideo) {
    }

    override fun onCancel() {
        // Kind 14 reports false to a ResultCallback; every other kind finishes the
        // LaunchingActivity in value.
        when (this.kind) {
            14 -> (value as ResultCallback).invoke(java.lang.Boolean.FALSE)
            else -> (value as LaunchingActivity).finish()
        }
    }

    override fun getSource(): Int {
        return (value as ContentInfo).source
    }

    override fun build(): FunctionModel {
        return value as FunctionStub
    }

    override fun onUpgradeClick() {
        // Kind 13 opens the premium gate from an AiArtFigurineActivity. Any other kind treats
        // value as a FeatureFragment and uses its host activity, which throws if the fragment is
        // detached.
        when (this.kind) {
            13 -> {
                val aiArtFigurineActivity = value as AiArtFigurineActivity
                PremiumGate.open(
                    aiArtFigurineActivity,
                    null,
                    ActivityAction(aiArtFigurineActivity, 10)
                )
            }

            else -> {
                val fragment = value as FeatureFragment
                PremiumGate.open(
                    fragment.requireActivity(),
                    null,
                    FragmentAction(fragment, 5)
                )
            }
        }
    }

    override fun close() {
        (value as InspirationDetailActivity).closeReportDialog()
    }

    override fun onImageToVideo(imageToVideo: ImageToVideo) {
        // The prompt is trimmed before generation starts, and the host activity must be a
        // MainActivity or the cast fails.
        val fragment: Fragment = value as ImageToVideoFragment
        val mainActivity = fragment.requireActivity() as MainActivity
        mainActivity.startGeneration(
            imageToVideo.prompt.trim(),
            imageToVideo.image,
            GenerationCallback(11, fragment, imageToVideo)
        )
    }

    /**
     * This and every other copy-builder setter return this and ignore their argument. As a result,
     * build() yields the FunctionStub held in value whatever was set.
     */
    override fun setParameters(list: List<*>): FunctionCopyBuilder {
        return this
    }

    override fun setName(name: SimpleName): FunctionCopyBuilder {
        return this
    }

    override fun setAdditionalAnnotations(additionalAnnotations: AnnotationSet): FunctionCopyBuilder {
        return this
    }

    override fun get(): Any {
        // value must be an InstanceHolder whose instance is a Context. That context is wrapped in
        // a ContextSource (tag 1) for the factory.
        val appContext = (value as InstanceHolder).instance as Context
        return Factories.create(ic.i_2(SourceDefaults.defaultSource), ContextSource(appContext, 1))
    }

    override fun getRoot(): View {
        return value as LinearLayout
    }

    override fun setKind(kind: Int): FunctionCopyBuilder {
        return this
    }

    override fun setModality(modality: MemberModality): FunctionCopyBuilder {
        return this
    }

    override fun setVisibility(visibility: MemberVisibility): FunctionCopyBuilder {
        return this
    }

    override fun keepSignature(): FunctionCopyBuilder {
        return this
    }

    override fun onIssueReported(issue: String) {
        // The submission runs in GlobalScope on IO, so it outlives the activity. The confirmation
        // dialog is shown without waiting for the result.
        val activity = value as InspirationDetailActivity
        GlobalScope.launch(Dispatchers.IO, block = SubmitIssueTask(activity, issue, null))
        ReportSubmittedDialog(0).show(activity.obtainFragmentManager(), "ReportSubmittedDialog")
        val job = activity.reportJob
        // Starts a follow-up job only when none is active, avoiding duplicates. Because it runs in
        // lifecycleScope, it is cancelled with the activity, and errors go to ErrorCallbacks (22).
        if (job == null || !job.isActive) {
            activity.reportJob = activity.lifecycleScope.launch(
                Dispatchers.IO + ExceptionHandlerElement(ErrorCallbacks(22)),
                block = ReportFollowUpTask(activity, null)
            )
        }
    }

    /**
     * lock and unlock delegate to the Lock from the kind 5 constructor, so callers must pair them.
     */
    override fun lock() {
        (value as Lock).lock()
    }

    override fun setReturnType(type: TypeRef): FunctionCopyBuilder {
        return this
    }

    override fun keepSource(): FunctionCopyBuilder {
        return this
    }

    override fun setReceiverParameter(receiver: ReceiverParameter): FunctionCopyBuilder {
        return this
    }

    /**
     * The success, failure and cancel listeners all count down the same latch. A waiter on the
     * count-1 latch from kind 23 is released by whichever outcome comes first, and later calls
     * have no effect.
     */
    override fun onCanceled() {
        (value as CountDownLatch).countDown()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        (value as CancellableContinuation<Any?>).resumeWith(Result.failure(throwable))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        // A 2xx response with a body resumes successfully. A 2xx response with no body, such as a
        // 204, resumes with KotlinNullPointerException naming the service and method from the
        // request's Invocation tag. Any non-2xx status resumes with HttpException.
        val successful = response.isSuccessful
        val continuation = value as CancellableContinuation<Any?>
        if (successful) {
            val body = response.body()
            if (body == null) {
                val request = call.request()
                // The Invocation tag is expected on every Retrofit-built request; without it, !!
                // throws instead of resuming.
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

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        (value as RewardedAdHolder).rewardCallback.onUserEarnedReward()
    }

    /**
     * The file name is ignored; every call wraps the helper's writable database.
     */
    override fun open(fileName: String): DatabaseConnection {
        val database = (value as OpenHelper).writableDatabase
        return SupportConnection(database)
    }

    override fun dropOriginal(): FunctionCopyBuilder {
        return this
    }

    override fun onPromptSubmitted(prompt: String) {
    }

    override fun hideForClash(): FunctionCopyBuilder {
        return this
    }

    /**
     * The ContentInfo accessors need value from the kind 11 constructor.
     */
    override fun getWrapped(): ContentInfo {
        return value as ContentInfo
    }

    override fun getClip(): ClipData? {
        return (value as ContentInfo).clip
    }

    override fun toString(): String {
        // Only kind 11 has a custom string, for example "ContentInfoCompat{" followed by the
        // wrapped value and "}".
        return when (this.kind) {
            11 -> "ContentInfoCompat{" + value + "}"
            else -> super.toString()
        }
    }

    override fun unlock() {
        (value as Lock).unlock()
    }

    override fun hideForResolution(): FunctionCopyBuilder {
        return this
    }

    override fun markSubstituted(): FunctionCopyBuilder {
        return this
    }

    override fun setOwner(owner: DeclarationOwner): FunctionCopyBuilder {
        return this
    }

    override fun getFlags(): Int {
        return (value as ContentInfo).flags
    }

    override fun keepTypeParameters(): FunctionCopyBuilder {
        return this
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

    constructor(openHelper: OpenHelper) {
        kind = 8
        value = openHelper
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 23 gives a latch of count 1, 17 null, 18 an empty HashSet, and 24 a state flow
        // starting at Statuses.initial. Any other kind opens the private (mode 0)
        // AccessTokenManager preferences through the Facebook SDK application context.
        value = when (kind) {
            23 -> CountDownLatch(1)
            17 -> null
            18 -> HashSet<Any>()
            24 -> MutableStateFlow<ConnectionStatus>(Statuses.initial)
            else -> com.facebook.FacebookSdk.getApplicationContext().getSharedPreferences(
                "com.facebook.AccessTokenManager.SharedPreferences",
                0
            )
        }
    }
}
