/*
 * Switches the launch screen from its loading view to its content view, then starts an
 * interstitial load with 25000L and 2, but only when the stored inters_popup_live flag is true. A
 * null binding skips the view changes.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.LaunchingActivity
import android.view.View
import ads.AdConstants
import app.data.AppPreferences

suspend fun launchingInterstitialLoader(activity: LaunchingActivity) {
    activity.binding?.loadingView?.visibility = View.GONE
    activity.binding?.contentView?.visibility = View.VISIBLE
    if (AppPreferences.preferences.getBoolean("inters_popup_live", false)) {
        AdConstants.interstitialLoader.load(activity.applicationContext, 25000L, 2)
    }
}
