/*
 * Swaps the launch screen's loading view for its content view. Only when the stored
 * inters_popup_live flag is true does it start loading the popup interstitial, using the
 * application context.
 */
package app.ui.actions

import ads.AdConstants
import ai.video.generator.text.video.ui.activity.LaunchingActivity
import android.view.View
import binding.LaunchingBinding
import kotlinx.coroutines.CoroutineScope
import app.data.AppPreferences

class LaunchInterstitialTask2(val activity: LaunchingActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (activity.binding as LaunchingBinding?)?.loadingView?.visibility = View.GONE
        (activity.binding as LaunchingBinding?)?.contentView?.visibility = View.VISIBLE

        val pref = AppPreferences.preferences
        // A missing preference counts as false, so by default no ad is loaded.
        if (pref.getBoolean("inters_popup_live", false)) {
            AdConstants.interstitialPopup.load(
                activity.applicationContext,
                25000L,
                2
            )
        }
    }
}
