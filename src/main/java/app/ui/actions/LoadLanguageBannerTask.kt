/*
 * Shows the language screen's alternate native ad in nativeLayoutAlt. On Ready it fetches an ad
 * unit if the activity holds none, and for any state except Shown it shows the held ad.
 */
package app.ui.actions

import ads.LoadState
import ads.AdConstants
import ai.video.generator.text.video.ui.activity.LanguageActivity
import android.widget.FrameLayout
import databinding.ActivityLanguageBinding
import app.nativeads.NativeAdUnit

internal fun loadLanguageBannerTask(
    itemState: LoadState,
    activity: LanguageActivity,
) {
    // activity.nativeAd is the same field loadLanguageNativeAdTask fills, so an ad held from
    // either source blocks a fetch here.
    if (itemState == LoadState.Ready && activity.nativeAd == null) {
        activity.nativeAd = AdConstants.languageNativeAlt.getAd(activity, true, null) as NativeAdUnit?
    }
    if (itemState != LoadState.Shown) {
        activity.nativeAd?.showAd((activity.binding!! as ActivityLanguageBinding).nativeLayoutAlt.frame as FrameLayout)
    }
}
