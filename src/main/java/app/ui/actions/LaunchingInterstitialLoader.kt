package app.ui.actions

import ai.video.generator.text.video.ui.activity.LaunchingActivity
import binding.ActivityLaunchingBinding as LaunchingBinding
import android.view.View
import ads.AdConstants
import app.data.AppPreferences

suspend fun launchingInterstitialLoader(activity: LaunchingActivity) {
    // A null binding skips both visibility changes without failing.
    val binding = activity.binding as LaunchingBinding?
    binding?.loadingView?.visibility = View.GONE
    val binding2 = activity.binding as LaunchingBinding?
    binding2?.contentView?.visibility = View.VISIBLE
    // The flag defaults to false, so the interstitial loads only when the preference is set to
    // true.
    if (AppPreferences.preferences.getBoolean("inters_popup_live", false)) {
        AdConstants.interstitialLoader.load(activity.applicationContext, 25000L, 2)
    }
}
