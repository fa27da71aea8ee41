/*
 * Acts as a single callback object that implements many listener and provider interfaces, and
 * [kind] decides which role an instance plays. Every callback casts [target] to the type its role
 * needs, so an instance only works for the callbacks that match its target. Its roles include
 * billing reconnection, rewarded-ad events, ContentInfo building, file-channel opening, stream
 * subscription, dependency lookup and UI actions for the home, generate and upgrade screens.
 * Billing callbacks share retry state on the BillingManager: disconnects raise retryCount, and a
 * finished setup resets it to zero.
 */
package handlers

import actions.ActionCallback
import adcache.AdCache
import adload.AdLoadTask
import adloaders.RewardedLoader
import adrequests.AdLoadListener
import adrequests.AdRequest
import adunits.AdUnits
import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import ai.video.generator.text.video.ui.activity.AiArtFigurineActivity
import ai.video.generator.text.video.ui.activity.AirArtResultActivity
import ai.video.generator.text.video.ui.activity.DetailActivity
import ai.video.generator.text.video.ui.activity.MainActivity
import analytics.AppLogger
import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.util.Log
import android.util.Pair
import android.view.ContentInfo
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import appcontext.AppContextModule
import appcontext.ContextProvider
import billing.BillingManager
import billing.PostConnectTask
import billing.ReconnectTask
import bundles.Bundles
import checks.NullChecks
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.google.ads.mediation.pangle.PangleConstants
import com.google.ads.mediation.pangle.PangleMediationAdapter
import com.google.ads.mediation.pangle.renderer.PangleRewardedAd
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.firebase.analytics.FirebaseAnalytics
import compat.ContentInfoBuilder
import compat.ContentInfoWrapper
import app.billing.ReportAction
import contenthelpers.ContentInfoApi
import app.ui.binding.FragmentBinding
import databinding.InputFragmentBinding
import dialogs.AiArtLimitDialog
import dialogs.InputActionListener
import dialogs.RetryCallback
import dialogs.UpgradeListener
import dialogs.UploadDialog
import events.EventKey
import factories.StoreFactory
import files.FileChannelSource
import fragments.FragmentAction
import fragments.GenerateFragment
import fragments.HomeFragment
import fragments.ImageAction
import fragments.VideoInputFragment
import inject.InstanceProvider
import java.io.IOException
import java.lang.reflect.Type
import java.nio.channels.FileChannel
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import launching.Launcher
import modules.ServiceModule
import network.RequestTask
import prefs.AppPrefs
import app.data.ImageToVideo
import app.data.InputVideo
import rewarded.RewardedAdEntry
import rewarded.RewardedAdHolder
import services.ResultCallback
import storage.ContextProducer
import storage.StorageDefaults
import streamcallbacks.EmitterCallback
import streams.Emitter
import streams.StreamSource
import streams.StreamSubscriber
import streams.Subscription
import upgrade.UpgradeScreen
import viewroot.HasRootView

/**
 * Shared callback implementation; [kind] selects which of the wrapped behaviours
 * an instance serves and [target] holds the object it works on.
 */
class RetryCallbackImpl(
    val target: Any?,
    val kind: Int
) : InstanceProvider, StreamSubscriber, FileChannelSource, AdLoadListener, OnUserEarnedRewardListener,
    ContentInfoBuilder, org.chromium.net.c_2, RetryCallback, PAGRewardedAdInteractionListener,
    InputActionListener, UpgradeListener, BillingClientStateListener, HasRootView, ContextProvider {

    /**
     * Kind 19 gets an AtomicInteger starting at 0 as its target, and every other kind gets an
     * empty CopyOnWriteArrayList.
     */
    constructor(kind: Int) : this(
        if (kind == 19) AtomicInteger(0) else CopyOnWriteArrayList<Any?>(),
        kind
    )

    /**
     * Wraps a ContentInfo builder made from the clip and flags, with kind 6, so the
     * ContentInfoBuilder methods below can cast target back to ContentInfo.Builder.
     */
    constructor(data: ClipData, flags: Int) : this(ContentInfoApi.createBuilder(data, flags), 6)

    /**
     * Kind 9 serves AirArtResultActivity, kind 8 serves AiArtFigurineActivity, and any other kind
     * serves DetailActivity; the cast throws ClassCastException if target is of another type. Each
     * branch logs "RV_load", preloads the rewarded ad unit for its screen, shows an UploadDialog
     * and posts a task that holds the activity and dialog.
     */
    override fun onRetry() {
        if (kind == 9) {
            val analytics: FirebaseAnalytics? = AppLogger.firebaseAnalytics
            analytics?.a(null, "RV_load")
            Log.d("@@@XXX", "Event: " + "RV_load")

            val adUnit = AdUnits.aiArtResultReward
            val activity = target as AirArtResultActivity

            // The preload gets the application context rather than the activity, so the load does
            // not hold on to the activity.
            val appContext = activity.applicationContext
            RewardedLoader.preload(
                adUnit,
                appContext,
                0L,
                0,
                ActionCallback(12),
                6
            )
            activity.resources.getString(2131886452)
            val dialog: DialogFragment = UploadDialog()
            dialog.show(activity.supportFragmentManager, "UploadDialog")

            // The posted task runs on the main thread 4000 ms after the dialog is shown.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(com.vungle.ads.internal.platform.a_2(24, activity, dialog), 4000L)

        } else if (kind == 8) {
            val analytics: FirebaseAnalytics? = AppLogger.firebaseAnalytics
            analytics?.a(null, "RV_load")
            Log.d("@@@XXX", "Event: " + "RV_load")

            val adUnit = AdUnits.aiArtFigurineReward
            val activity = target as AiArtFigurineActivity

            val appContext = activity.applicationContext
            RewardedLoader.preload(
                adUnit,
                appContext,
                0L,
                0,
                ActionCallback(12),
                6
            )
            val dialog: DialogFragment = UploadDialog()
            // Only this branch checks whether the activity is finishing or destroyed before
            // showing the dialog; the delayed task is posted either way.
            if (!activity.isFinishing && !activity.isDestroyed) {
                dialog.show(activity.supportFragmentManager, "UploadDialog")
            }

            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(com.vungle.ads.internal.platform.a_2(22, activity, dialog), 4000L)

        } else {
            val analytics: FirebaseAnalytics? = AppLogger.firebaseAnalytics
            analytics?.a(null, "RV_load")
            Log.d("@@@XXX", "Event: " + "RV_load")

            val adUnit = AdUnits.detailReward
            val activity = target as DetailActivity

            val appContext = activity.applicationContext
            RewardedLoader.preload(
                adUnit,
                appContext,
                0L,
                0,
                ActionCallback(12),
                6
            )
            activity.resources.getString(2131886452)
            val dialog: DialogFragment = UploadDialog()
            dialog.show(activity.supportFragmentManager, "UploadDialog")

            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(com.vungle.ads.internal.platform.a_2(25, activity, dialog), 4000L)

        }
    }

    override fun getType(): Type {
        return target as Type
    }

    /**
     * Turns the accumulated ContentInfo.Builder into a ContentInfo and wraps it, so the setter
     * calls below must come before build.
     */
    override fun build(): ContentInfoWrapper {
        return ContentInfoWrapper(ReportAction((target as ContentInfo.Builder).build()))
    }

    /**
     * Opens the upgrade screen from the fragment's activity with a FragmentAction of kind 8, then
     * sets upgradeOpened on the fragment.
     */
    override fun onUpgrade() {
        val productIds = UpgradeScreen.productIds
        val fragment = target as VideoInputFragment
        val activity: FragmentActivity = fragment.requireActivity()
        UpgradeScreen.open(activity, null, FragmentAction(fragment, 8))
        fragment.upgradeOpened = true
    }

    override fun onItem(
        imageToVideo: ImageToVideo
    ) {
    }

    override fun setContentUri(contentUri: Uri?) {
        ContentInfoApi.setLinkUri(target as ContentInfo.Builder, contentUri)
    }

    /**
     * Throws IOException and IllegalArgumentException, so callers must handle both.
     */
    @Throws(IOException::class)
    override fun openFileChannel(): FileChannel {
        val parcelFileDescriptor = target as ParcelFileDescriptor
        // ParcelFileDescriptor.statSize returns -1 when the descriptor is not a regular file. The
        // descriptor is closed before throwing so it does not stay open.
        if (parcelFileDescriptor.statSize == -1L) {
            parcelFileDescriptor.close()
            throw IllegalArgumentException("Not a file: $parcelFileDescriptor")
        }
        // The AutoCloseInputStream takes over the descriptor and closes it when the stream is
        // closed, so the caller owns the returned channel and must close it.
        val fis = ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor)
        val fileChannel = fis.channel
        return fileChannel
    }

    override fun cancelRequest() {
        (target as RequestTask).cancel()
    }

    /**
     * Kind 0 returns the ServiceModule's service after NullChecks.checkProvided, and every other
     * kind builds a new store from the AppContextModule's context on each call.
     */
    override fun get(): Any {
        return when (kind) {
            0 -> {
                val exception = (target as ServiceModule).service as ResultCallback
                NullChecks.checkProvided(exception)
                exception
            }

            else -> {
                val context = (target as AppContextModule).appContext as Context
                val service = StreamSource(StorageDefaults.defaultValue)
                StoreFactory.create(service, ContextProducer(context, 0))
            }
        }
    }

    /**
     * The Subscription is created before the callback is registered, because the EmitterCallback
     * (kind 29) is built around it. The same subscription is returned to the caller.
     */
    override fun subscribeTo(observable: Emitter): Any {
        val subscription = Subscription(observable)
        observable.setCallback(EmitterCallback(subscription, 29))
        return subscription
    }

    override fun getRoot(): View {
        return target as LinearLayout
    }

    override fun setFlags(flags: Int) {
        ContentInfoApi.setFlags(target as ContentInfo.Builder, flags)
    }

    /**
     * Each Pangle callback reads the PangleRewardedAd's callback field f and does nothing when it
     * is null.
     */
    override fun onAdClicked() {
        val callback = (target as PangleRewardedAd).f
        callback?.reportAdClicked()
    }

    override fun onAdDismissed() {
        val callback = (target as PangleRewardedAd).f
        callback?.onAdClosed()
    }

    /**
     * Records the loaded entry in the cache's loadedAds map, keyed by the request's adId. A second
     * load with the same adId replaces the earlier entry.
     */
    override fun onAdLoaded() {
        val wrapper = target as AdLoadTask
        val rewardedAd = wrapper.request as AdRequest
        val rewardCallback = wrapper.entry as RewardedAdEntry
        val thisAdsId = rewardedAd.adId

        val hashMap = (wrapper.cache as AdCache).loadedAds
        hashMap.put(thisAdsId, rewardCallback)
    }

    /**
     * Reports the ad as opened first and then records an impression, in that order.
     */
    override fun onAdShowed() {

        val callback = (target as PangleRewardedAd).f

        callback?.let {
            it.onAdOpened()
            callback.reportAdImpression()
        }
    }

    override fun onBillingServiceDisconnected() {
        // The delay is 1 shifted left by retryCount before the increment. With retryCount 0, 1 and
        // 5 it gives 1, 2 and 32, unless maxRetryDelayMs is smaller.
        val routerLibrary = target as BillingManager
        // Exponential backoff, capped at the manager's maximum delay.
        val delayMs = kotlin.math.min(
            1L shl routerLibrary.retryCount,
            routerLibrary.maxRetryDelayMs
        )
        // The logged attempt number is retryCount + 1 because the counter is raised only after
        // this message.
        routerLibrary.log("onBillingServiceDisconnected \u2014 scheduling reconnect (attempt ${routerLibrary.retryCount + 1})")
        routerLibrary.retryCount++

        Launcher.launch(
            routerLibrary.scope,
            null,
            null,
            ReconnectTask(delayMs, routerLibrary, null),
            3
        )
    }

    /**
     * retryCount is reset to zero for every result, so the next disconnect starts the backoff at 1
     * again.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val logMessage = "onBillingSetupFinishedOkay: billingResult: $billingResult"

        val listener = target as BillingManager

        listener.log(logMessage)
        listener.retryCount = 0

        // Response code 0 is BillingResponseCode.OK. Only then is the connecting state cleared and
        // a PostConnectTask launched in the manager's scope; any other code is only reported as a
        // failed connection.
        if (billingResult.responseCode == 0) {
            listener.onConnectionResult(billingResult.responseCode, true)

            val q1 = listener.connectingState
            val q_data = null
            q1.updateState(q_data, false)
            val either = PostConnectTask(listener, null)
            Launcher.launch(
                listener.scope,
                null,
                null,
                either,
                3
            )
        } else {
            listener.onConnectionResult(billingResult.responseCode, false)
        }
    }

    /**
     * Logs the click with a style name built from the image name. For example, "Anime Style"
     * becomes "Anime_Style", then "anime_style", and after "style" is removed it is "anime_".
     */
    fun onTrendingImageClicked(t: TrendingAIImage) {
        AppLogger.logEvent(EventKey.CLICK_AI_ART)
        val styleName = t.name.replace(" ", "_").lowercase().replace("style", "")
        AppLogger.logParams("ai_art_click", Bundles.bundleOf(Pair("style_name", styleName)))

        val premium = AppPrefs.isPremium()
        val fragment = target as HomeFragment

        // Premium users and image-to-image items skip the daily limit and open at once.
        if (!premium && !t.isImageToImage) {
            // The count of uses is stored in preferences under the image's own name and compared
            // with "ai_art_free_in_day", which defaults to 1. With the defaults, a first use
            // (count 0) is allowed and any later use opens the limit dialog.
            val usedToday = AppPrefs.preferences.getInt(t.name, 0)
            if (usedToday < AppPrefs.preferences.getInt("ai_art_free_in_day", 1)) {
                // When ads are enabled for a non-premium user, an interstitial is shown first and
                // ImageAction kind 1 continues after it; otherwise the image opens directly.
                if (!AppPrefs.isPremium() && AppPrefs.isAdsEnabled()) {
                    val activity = (fragment.requireActivity() as MainActivity)
                    activity.showInterstitial(
                        "HomeGoAIArtDetailAll",
                        AppPrefs.isAdsEnabled() && !AppPrefs.isPremium(),
                        AdUnits.aiArtDetailInter,
                        "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                        ImageAction(fragment, t, 1)
                    )
                }
                else {
                    fragment.openTrendingImage(t)
                }
            }
            else {
                val limitStyleName = t.name.replace(" ", "_").lowercase().replace("style", "")
                AppLogger.logParams("ai_art_limit_popup", Bundles.bundleOf(Pair("style_name", limitStyleName)))
                val freeInDay = AppPrefs.preferences.getInt("ai_art_free_in_day", 1)
                // The limit dialog gets the daily allowance, and ImageAction kind 0 as its
                // listener for the user's choice.
                val limitDialog = AiArtLimitDialog(freeInDay, 2)
                limitDialog.listener = ImageAction(fragment, t, 0)
                limitDialog.show(fragment.requireActivity().supportFragmentManager, "AiArtLimitDialog")
            }
        }
        else {
            fragment.openTrendingImage(t)
        }
    }

    override fun onUserEarnedReward(rewardItem: PAGRewardItem?) {

        val callback = (target as PangleRewardedAd).f
        callback?.onUserEarnedReward()
    }

    override fun setExtras(extras: Bundle?) {
        ContentInfoApi.setExtras(target as ContentInfo.Builder, extras)
    }

    /**
     * A failed reward is only logged as a Pangle SDK error and is not passed on to the callback.
     */
    override fun onUserEarnedRewardFail(errorCode: Int, message: String?) {

        val errorMessage = "Failed to reward user: $message"
        val error = PangleConstants.createSdkError(errorCode, errorMessage)

        Log.d(PangleMediationAdapter.TAG, error.toString())
    }

    /**
     * Forwards the reward to the holder's rewardCallback, which is read without a null check.
     */
    override fun onUserEarnedReward(item: RewardItem) {

        val rewardCallback = (target as RewardedAdHolder).rewardCallback

        rewardCallback.onUserEarnedReward()
    }

    override fun onQuery(prompt: String) {
    }

    /**
     * Clicks the generate screen's action button first, then refills the input fragment from
     * inputVideo. It returns early if there is no input fragment or its binding is null.
     */
    override fun onUpdate(inputVideo: InputVideo) {
        val host = target as GenerateFragment
        val binding = host.binding as FragmentBinding?
        binding?.actionButton?.performClick()

        val w = host.inputFragment ?: return

        // pendingInput holds the incoming video while the fields are filled and is cleared before
        // validateInput runs.
        w.pendingInput = inputVideo
        val binding_w = w.binding as InputFragmentBinding? ?: return

        binding_w.promptText.setText(inputVideo.prompt)

        // Any non-zero switchValue checks the switch, and 0 clears it.
        binding_w.optionSwitch.isChecked = inputVideo.switchValue != 0
        w.selectedOption = inputVideo.option

        w.updateOptionViews()
        w.updateSummary()
        // An empty attachment leaves the fragment's current attachment unchanged.
        if (inputVideo.attachment.isNotEmpty()) {
            w.setAttachment(inputVideo.attachment, inputVideo.attachmentType)
        }

        w.pendingInput = null
        w.validateInput()
    }
}
