/*
 * Handles one native ad load state. On Ready it fetches a native ad into the activity once. For
 * any state except Shown, it shows the stored ad in the binding's ad container.
 */
package app.ui.actions

import ads.AdConstants
import adstate.LoadState
import ai.video.generator.text.video.ui.activity.AirArtMoreActivity
import android.widget.FrameLayout
import binding.AirartLayoutAdsNativeMoreBinding
import app.nativeads.NativeAdUnit

// Purpose: Reacts to the native ad state, creating the ad when ready and showing it.
class PaywallStateTask(
    private val activity: AirArtMoreActivity
) {
    suspend fun run(adState: LoadState) {
        // The null check keeps a repeated Ready from replacing an ad that already exists.
        if (adState == LoadState.Ready && activity.nativeAdUnit == null) {
            activity.nativeAdUnit = AdConstants.nativeAdManager.getNativeAd(activity, true, null) as NativeAdUnit
        }
        if (adState != LoadState.Shown) {
            val adUnit = activity.nativeAdUnit
            if (adUnit != null) {
                // Throws if the binding is null or of another type.
                val layout = (activity.binding as AirartLayoutAdsNativeMoreBinding?)?.adsLayout!!
                adUnit.show(layout.adContainer as FrameLayout)
            }
        }
    }
}
