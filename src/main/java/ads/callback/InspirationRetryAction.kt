/*
 * Serves as one callback object for many interfaces: each method casts target to the single type
 * it needs, so calling it on an instance built with another target throws ClassCastException. kind
 * matters only in onRetry, where 4 picks the activity branch and any other value picks the gallery
 * branch. The ad methods relay Pangle and Vungle interstitial events to the mediation callbacks
 * held by the target, while the rest drive dialogs and screens directly.
 */
package ads.callback

import ai.video.generator.text.video.ui.activity.DetailActivity
import ai.video.generator.text.video.ui.activity.InspirationDetailActivity

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import analytics.Analytics
import app.ads3.AdListener2
import app.data.ImageToVideo
import app.data.InputVideo
import app.dialog.PromptSheet
import app.dialog.RetryCallback
import app.dialog.SearchResultCallback
import app.dialog.UpgradeCallback
import app.feedback.RewardFailCallback
import app.paywall.PaywallDeepLinks
import app.ui.anim.ViewControllerApi30
import app.ui.binding.ArtFragmentBinding
import app.video.lambdas.DatabaseAndPaywallLambda
import config.AdConstants
import core.CoreComponent
import app.home.GalleryFragment
import app.home.HomeFragment2
import inject.InstanceHolder
import inject.Provider
import json.JsonHelper
import loader.AdLoader2
import wrapper.ComponentWrapper

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.google.ads.mediation.pangle.renderer.PangleInterstitialAd
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.vungle.ads.BaseAd
import com.vungle.ads.InterstitialAdListener
import com.vungle.ads.VungleError
import com.vungle.mediation.VungleInterstitialAdapter

import org.json.JSONObject

class InspirationRetryAction(val target: Any, val kind: Int) :
    UpgradeCallback,
    RetryCallback,
    PAGInterstitialAdInteractionListener,
    SearchResultCallback,
    Provider,
    InterstitialAdListener {

    // Holds the location buffer used by viewBoundsJson
    constructor() : this(IntArray(2), 7)


    /**
     * On API 30 and above the view goes into a ViewControllerApi30, and below that into a
     * RewardFailCallback, both created with 4; the instance gets kind 1.
     */
    constructor(view: View) : this(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ViewControllerApi30(view, 4).apply {
            this.view = view
        } else RewardFailCallback(view, 4),
        1
    )

    /**
     * Logs RV_load, starts a reward ad load, shows a PromptSheet and schedules its dismissal four
     * seconds later; kind 4 expects an InspirationDetailActivity target, and every other kind a
     * GalleryFragment.
     */
    override fun onRetry() {
        when (kind) {
            4 -> {
                Analytics.firebaseAnalytics?.logEvent("RV_load", null)
                Log.d("@@@XXX", "Event: " + "RV_load")
                AdLoader2.load(AdConstants.placement, (target as InspirationDetailActivity).applicationContext, 0L, 0, AdListener2(12), 6)
                val dialog = PromptSheet()
                (target as InspirationDetailActivity).run {
                    // Showing a dialog once the activity is finishing or its fragment manager has
                    // saved state would throw, so in those cases the sheet is simply not shown.
                    if (!isFinishing && !isDestroyed && !supportFragmentManager.isStateSaved && !supportFragmentManager.isDestroyed) {
                        dialog.show(supportFragmentManager, "UploadDialog")
                    }
                }
                // isAdded is false when the sheet was never shown or is already gone, and
                // dismissAllowingStateLoss keeps the delayed close from throwing if state was
                // saved in the meantime.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (dialog.isAdded) dialog.dismissAllowingStateLoss()
                }, 4000L)
            }

            else -> {
                Analytics.firebaseAnalytics?.logEvent("RV_load", null)
                Log.d("@@@XXX", "Event: " + "RV_load")
                // requireContext throws if the fragment is no longer attached when the retry
                // fires.
                AdLoader2.load(AdConstants.placement, (target as GalleryFragment).requireContext(), 0L, 0, AdListener2(12), 6)
                val dialog = PromptSheet()
                (target as GalleryFragment).showDialog("UploadDialog", dialog)
                Handler(Looper.getMainLooper()).postDelayed({
                    if (dialog.isAdded) dialog.dismissAllowingStateLoss()
                }, 4000L)

            }
        }
    }

    /**
     * A null view yields bounds 0,0,0,0; otherwise screen coordinates are written into the
     * IntArray target, so only the no-argument constructor's two-slot buffer works here. A 300x50
     * view at screen x 100, y 250 gives bounds(100, 250, 300, 50).
     */
    fun viewBoundsJson(view: View?): JSONObject {
        if (view == null) {
            return JsonHelper.bounds(0, 0, 0, 0)
        } else {
            val w: Int = view.width
            val h: Int = view.height
            val location: IntArray = (target as IntArray).also { array ->
                view.getLocationOnScreen(array)
            }
            return JsonHelper.bounds(location[0], location[1], w, h)
        }
    }

    override fun onUpgrade() {
        PaywallDeepLinks.launchPaywall(target as DetailActivity, null,
            DatabaseAndPaywallLambda(20)
        )
    }


    override fun onItem(imageToVideo: ImageToVideo) {
    }

    /**
     * Builds a new ComponentWrapper on every call around the holder's instance, which must be a
     * CoreComponent.
     */
    override fun get(): Any {
        return ComponentWrapper(((target as InstanceHolder).instance as CoreComponent))
    }

    override fun onQuery(prompt: String) {
    }


    override fun onAdClicked() {
        ((target as PangleInterstitialAd).interstitialAdCallback?.reportAdClicked())
    }

    /**
     * Reports the open before the impression, and reports neither when no callback is attached.
     */
    override fun onAdShowed() {
        ((target as PangleInterstitialAd).run {
            if (interstitialAdCallback != null) {
                interstitialAdCallback.onAdOpened()
                interstitialAdCallback.reportAdImpression()
            }
        })
    }

    override fun onAdDismissed() {
        ((target as PangleInterstitialAd).interstitialAdCallback?.onAdClosed())
    }

    override fun onAdImpression(baseAd: BaseAd) {

    }

    /**
     * A Vungle click is reported to the mediation listener as both a click and an open.
     */
    override fun onAdClicked(baseAd: BaseAd) {
        (target as VungleInterstitialAdapter).run {
            if(mediationInterstitialListener!=null) {
                mediationInterstitialListener!!.onAdClicked(this)
                mediationInterstitialListener!!.onAdOpened(this)
            }
        }
    }

    override fun onAdLeftApplication(baseAd: BaseAd) {
        ((target as VungleInterstitialAdapter).run {
            if(mediationInterstitialListener!=null) {
                mediationInterstitialListener!!.onAdLeftApplication(this)
            }
        })
    }

    /**
     * Playback failures are only logged and are not passed to the mediation listener.
     */
    override fun onAdFailedToPlay(baseAd: BaseAd, error: VungleError) {
     Log.w(VungleMediationAdapter.TAG, VungleMediationAdapter.getAdError(error).toString())
    }

    override fun onAdEnd(baseAd: BaseAd) {

    }

    /**
     * The Vungle error is converted to an AdError once, then logged and forwarded.
     */
    override fun onAdFailedToLoad(baseAd: BaseAd, error: VungleError) {
        val adError: AdError = VungleMediationAdapter.getAdError(error)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
        ((target as VungleInterstitialAdapter).run {
            if(mediationInterstitialListener!=null) {
                mediationInterstitialListener!!.onAdFailedToLoad(this, adError)
            }
        })
    }

    override fun onAdStart(baseAd: BaseAd) {

    }

    override fun onAdLoaded(baseAd: BaseAd) {

        ((target as VungleInterstitialAdapter).run {
            if(mediationInterstitialListener!=null) {
                mediationInterstitialListener!!.onAdLoaded(this)
            }
        })
    }

    /**
     * Copies a stored input back into the HomeFragment2 screen: prompt text, the sound switch (on
     * for any nonzero aiSound) and the ratio, which is set before updateRatioSelection so the
     * selection reflects it; a null binding skips the view updates.
     */
    override fun onUpdate(inputVideo: InputVideo) {
        ((target as HomeFragment2).run {
            (binding as ArtFragmentBinding?)?.promptView?.text = inputVideo.prompt
            (binding as ArtFragmentBinding?)?.aiSoundSwitch?.isChecked =
                inputVideo.aiSound != 0
            aspectRatio = inputVideo.ratio
            setupClickListeners()
            updateRatioSelection()
            cancelJobs()
        })
    }
}
