/*
 * TabClickListener is a one-argument function object whose action is fixed by the clickType given
 * at construction. Type 1 treats the argument as the tapped View and runs the generate flow. It
 * logs the tap, stops on no network or on a repeat tap inside the throttle window, may show an
 * unlock dialog, and then starts generateImage in the background. Types 0, 2 and 3, and any other
 * value, treat the argument as a paywall Intent and add extras to it. The extras describe where
 * the paywall came from and which trendingImage of the activity it concerns.
 */
package app.ui.actions

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.AirArtInputActivity
import analytics.Analytics
import android.content.Intent
import android.net.ConnectivityManager
import app.util.showToast
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.data.AppPreferences
import app.dialog.UpgradeCallback
import dialogs.NoInternetDialog
import app.dialog.UnlockDialog
import image.EventNames
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util4.Logger
import java.util.Date

// Single-arg callbacks for AirArtInputActivity
class TabClickListener(
    private val activity: AirArtInputActivity,
    private val clickType: Int
) : (Any?) -> Unit {
    /**
     * The type of arg must match clickType: a View for 1 and an Intent for every other value. A
     * wrong or null argument fails the cast with an exception.
     */
    override fun invoke(arg: Any?) {
        when (clickType) {
            // The Intent is changed in place and nothing is returned, so the caller has to launch
            // this same Intent after the call.
            0 -> { // paywall extras for the generate popup
                val intent = arg as Intent
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("from", "pop_up_gen_image")
                intent.putExtra("from_02", "pw_popup_download_detail")
                intent.putExtra("function", "func_t2i")
                intent.putExtra("ai_art_template", activity.trendingImage.getTemplateLog())
                intent.putExtra("TrendingAIImageInput", activity.trendingImage)
            }
            1 -> { // generate click
                val view = arg as View
                // The three logging calls run before any check, so every tap is counted, even one
                // later blocked by the network or throttle checks.
                Logger.trackEventWithLog("hlrsec", "trackingAdjustEvent: token --> ", EventNames.GEN_T2I, "message")
                Analytics.logEvent("click_gen_t2i", null)
                Log.d("@@@XXX", "Event: " + "click_gen_t2i")
                // a missing ConnectivityManager does not block generation
                val connectivityManager = activity.getSystemService("connectivity") as ConnectivityManager?
                if (connectivityManager != null &&
                    (connectivityManager.activeNetworkInfo == null || !connectivityManager.activeNetworkInfo!!.isConnected)
                ) {
                    val noInternetDialog = NoInternetDialog()
                    noInternetDialog.show(activity.supportFragmentManager, "NoInternetActionDialog")
                } else if (Date().time - AppPreferences.preferences.getLong("time_click_gen", 0L) < 15 * 1000) {
                    val msgSpam = activity.getString(R.string.msg_spam)
                    showToast(activity, msgSpam, false)
                } else {
                    // The unlock dialog only appears for a premium template when
                    // ratingPromptAllowed is false. Its callback runs AirArtInputHandler with 0.
                    // The dialog does not block: the launch below still runs in the same tap.
                    if (activity.trendingImage.isPremium() && !AppPreferences.ratingPromptAllowed) {
                        val rewardFailCallback = UpgradeCallback { AirArtInputHandler(activity, 0).invoke() }
                        val unlockDialog = UnlockDialog()
                        unlockDialog.listener = rewardFailCallback
                        unlockDialog.show(activity.supportFragmentManager, "UnlockImageToVideoDialog")
                    }
                    // The work is tied to the activity's lifecycleScope, so it is cancelled when
                    // the activity is destroyed. The IO dispatcher keeps generateImage off the
                    // main thread.
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        activity.generateImage()
                    }
                }
            }
            // Type 2 tags the paywall as "other_screen" and adds only the template log. It leaves
            // out the from_02, function and TrendingAIImageInput extras that the other paywall
            // types set.
            2 -> { // paywall extras from another screen
                val intent = arg as Intent
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("from", "other_screen")
                intent.putExtra("ai_art_template", activity.trendingImage.getTemplateLog())
            }
            3 -> { // paywall extras for the generate popup
                val intent = arg as Intent
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("from", "pop_up_gen_image")
                intent.putExtra("from_02", "pw_popup_download_detail")
                intent.putExtra("function", "func_t2i")
                intent.putExtra("ai_art_template", activity.trendingImage.getTemplateLog())
                intent.putExtra("TrendingAIImageInput", activity.trendingImage)
            }
            else -> { // paywall extras for the generate popup
                val intent = arg as Intent
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("from", "pop_up_gen_image")
                intent.putExtra("from_02", "pw_popup_download_detail")
                intent.putExtra("function", "func_t2i")
                intent.putExtra("ai_art_template", activity.trendingImage.getTemplateLog())
                intent.putExtra("TrendingAIImageInput", activity.trendingImage)
            }
        }
    }
}
