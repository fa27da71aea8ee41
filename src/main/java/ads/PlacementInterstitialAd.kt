package ads

import android.app.Activity
import android.content.Context
import app.ads.reward.DelegatingAdListener
import app.ads.reward.RewardAdUnit
import callerel.LoadAdCoroutine
import callerel.PreloadLoop
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * A rewarded-ad placement: a pool of rewarded units under one placement name. show() plays the
 * first ready ad; the listener hears shown, the reward earned and dismissed, and the placement
 * loads its next ad after the dismissal.
 */
class PlacementInterstitialAd(
    val placementName: String,
    val slots: Array<RewardAdUnit>,
    enabled: Boolean = true,
    val strategy: AdLoadStrategy = AdLoadStrategy.Alternative
) : AdPool<RewardAdUnit>(*slots, isEnabled = enabled, scope = CoroutineScope(Dispatchers.IO + SupervisorJob())) {

    override fun loadAds(context: Context, timeoutMillis: Long, retryCount: Int, listener: AdListener2?) {
        if (!isEnabled || status() == LoadState.Loading || status() == LoadState.Ready) return
        when (strategy) {
            AdLoadStrategy.Parallel -> for (slot in slots) {
                scope.launch { slot.LoadAdCoroutine(context, timeoutMillis, retryCount, listener) }
            }
            AdLoadStrategy.Alternative -> scope.launch { PreloadLoop(context, timeoutMillis, retryCount, listener) }
        }
    }

    /**
     * Shows the first ready ad. With none ready, onNextAction runs and the listener hears
     * onAdFailedToShow, and a load starts for the next time.
     */
    fun show(activity: Activity, showLoading: Boolean, onNextAction: () -> Unit, listener: AdListener2?) {
        val slot = slots.firstOrNull { it.isReady() }
        val rewardedAd = slot?.ad as RewardedAd?
        if (!isEnabled || slot == null || rewardedAd == null) {
            onNextAction()
            listener?.onAdFailedToShow(placementName, AdError(-1, "$placementName not ready", "local"))
            if (isEnabled) load(activity.applicationContext, listener = listener)
            return
        }
        val dialog = if (showLoading) LoadingDialogs.create(activity) else null
        val delegate = DelegatingAdListener(listener, this, activity)
        rewardedAd.setFullScreenContentCallback(FullScreenListenerBridge(delegate, slot, slot.adUnitId, dialog))
        rewardedAd.show(activity, OnUserEarnedRewardListener { delegate.onUserEarnedReward() })
    }
}
