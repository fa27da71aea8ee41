package splash.ads

import ads.AdListener2
import ads.AdsController
import ads.LoadState
import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.ui.actions.SplashTask
import coroutines.ScopeBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Loads the splash interstitial group (AdsController.splashInters), shows it once it is ready,
 * then hands over to the splash callback: onFinish after the ad is dismissed, onNoAd + onFinish
 * when it fails or is not shown.
 */
class LifecycleAdCoroutine(
    private val activity: Activity,
    @Suppress("unused") private val owner: LifecycleOwner,
    private val callback: SplashTask,
    private val context: Context,
) : ScopeBlock() {
    override suspend fun invoke(scope: CoroutineScope) {
        val group = AdsController.splashInters ?: return
        group.load(context, AdsController.splashTimeout, 1)
        val state = group.source.first { it == LoadState.Ready || it == LoadState.Failed }
        if (state != LoadState.Ready) {
            AdsController.adFailed = true
            callback.onNoAd()
            callback.onFinish("")
            return
        }
        group.showAds(activity, false, false, object : AdListener2() {
            override fun onAdShowed(adUnitId: String) {
                AdsController.isShowing = true
            }

            override fun onAdNotShown(adUnitId: String) {
                callback.onNoAd()
                callback.onFinish(adUnitId)
            }

            override fun onAdFailedToShow(adUnitId: String, error: com.google.android.gms.ads.AdError) {
                callback.onNoAd()
                callback.onFinish(adUnitId)
            }

            override fun onAdDismissed(adUnitId: String) {
                AdsController.isShowing = false
                callback.onFinish(adUnitId)
            }
        })
    }
}
