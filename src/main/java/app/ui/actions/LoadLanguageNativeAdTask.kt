/*
 * Shows the language screen's native ad in nativeLayout. On Ready it fetches an ad unit only if
 * the activity holds none, and for any state except Shown it shows the held ad.
 */
package app.ui.actions

import ads.LoadState
import ads.AdConstants
import ai.video.generator.text.video.ui.activity.LanguageActivity
import android.widget.FrameLayout
import databinding.ActivityLanguageBinding
import app.nativeads.NativeAdUnit

internal fun loadLanguageNativeAdTask(
    itemState: LoadState,
    activity: LanguageActivity,
) {
    if (itemState == LoadState.Ready && activity.nativeAd == null) {
        activity.nativeAd = AdConstants.languageNative.getAd(activity, true, null) as NativeAdUnit?
    }
    // This also runs for states other than Ready, but it only acts once nativeAd has been set.
    if (itemState != LoadState.Shown) {
        activity.nativeAd?.showAd((activity.binding!! as ActivityLanguageBinding).nativeLayout.frame as FrameLayout)
    }
}
