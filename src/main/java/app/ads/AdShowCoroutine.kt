/*
 * Reacts to one load-state value: on Ready it puts up a loading dialog, waits
 * AdsController.showDelay, then shows the splash interstitial through a mode-0 AdListenerWrapper,
 * which later dismisses that dialog and reports success or failure.
 */
package app.ads

import ads.AdListener2
import ads.AdsController
import ads.LoadState
import ads.LoadingDialogs
import android.app.Activity
import android.content.Context
import kotlinx.coroutines.delay

class AdShowCoroutine(
    private val activity: Activity,
    private val callback: AdListener2,
    private val context: Context
) {

    suspend fun run(flowValue: LoadState) {
        when (flowValue) {
            LoadState.Ready -> {
                // Ads ready
                AdsController.loadingDialog = LoadingDialogs.create(activity)
                delay(AdsController.showDelay)
                AdsController.splashInters?.showAds(
                    activity, false, false,
                    AdListenerWrapper(context, callback)
                )
            }

            else -> {}
        }
    }
}
