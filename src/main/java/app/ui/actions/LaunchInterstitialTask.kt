/*
 * Hides the launch screen's container and shows its image view, then requests an interstitial only
 * when the stored inters_popup_live flag is true.
 */
package app.ui.actions

import app.data.AppPreferences
import ai.video.generator.text.video.ui.activity.LaunchingAIArtActivity
import android.view.View
import app.ads.AdLoader2
import app.config.AdConstants
import app.ui.binding.LaunchingBinding

suspend fun launchInterstitialTask(activity: LaunchingAIArtActivity) {
    (activity.viewBinding as LaunchingBinding?)?.container?.visibility = View.GONE
    (activity.viewBinding as LaunchingBinding?)?.image?.visibility = View.VISIBLE
    val prefs = AppPreferences.preferences
    // A missing key reads as false, so no ad is requested.
    if (prefs.getBoolean("inters_popup_live", false)) {
        AdLoader2.loadInterstitial(AdConstants.interstitialConfig, activity.applicationContext, 25000L, 2)
    }
}
