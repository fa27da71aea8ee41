package app.ads

import adcallback.AdShowListener
import adsdk.LoadState
import adui.LoadingDialogs
import android.app.Activity
import android.content.Context
import kotlinx.coroutines.delay

class AdShowCoroutine(
    private val activity: Activity,
    private val callback: AdShowListener,
    private val context: Context
) {

    /**
     * Only LoadState.Ready shows the ad; every other state does nothing.
     */
    suspend fun run(flowValue: LoadState) {
        when (flowValue) {
            LoadState.Ready -> {
                // Ads ready
                AdManager.loadingDialog = LoadingDialogs.show(activity)
                delay(AdManager.showDelay)
                AdManager.interstitialAd?.show(
                    activity, false, false,
                    AdListenerWrapper(context, callback)
                )
            }

            else -> {}
        }
    }
}
