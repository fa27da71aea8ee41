package ads

import android.app.Dialog
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Passes a full-screen ad's (interstitial, rewarded) SDK callbacks to the app's ad listener, named
 * by the unit's id, and marks the unit Shown once the ad is on screen. A loading dialog given is
 * dismissed when the ad shows or fails to show.
 */
class FullScreenListenerBridge(
    private val listener: AdListener2,
    private val unit: AdSlot,
    private val adUnitId: String,
    private val loadingDialog: Dialog? = null
) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        loadingDialog?.dismiss()
        unit.mutableState.value = LoadState.Shown
        listener.onAdShowed(adUnitId)
    }

    override fun onAdImpression() = listener.onAdImpression(adUnitId)

    override fun onAdClicked() = listener.onAdClicked(adUnitId)

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        loadingDialog?.dismiss()
        listener.onAdFailedToShow(adUnitId, error)
    }

    override fun onAdDismissedFullScreenContent() {
        listener.onAdHidden(adUnitId)
        listener.onAdDismissed(adUnitId)
    }
}
