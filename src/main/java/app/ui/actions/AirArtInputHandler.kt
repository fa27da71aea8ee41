package app.ui.actions

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.AirArtInputActivity
import analytics.Analytics
import android.content.Intent
import android.net.ConnectivityManager
import android.support.v4.media.session.a_2
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.data.AppPreferences
import callbacks.RewardFailCallback
import dialog.NoInternetDialog
import dialog.UnlockDialog
import events.EventNames
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import java.util.Date

// Single-arg callbacks for AirArtInputActivity
class AirArtInputHandler(
    private val activity: AirArtInputActivity,
    private val clickType: Int
) : (Any?) -> Unit {
    /**
     * The arg type depends on clickType: an Intent for every branch except 1, which takes the
     * clicked View.
     */
    override fun invoke(arg: Any?) {
        when (clickType) {
            // Extras added to a paywall Intent so the paywall knows it came from the generate
            // popup on a text-to-image template.
            0 -> { // paywall extras for the generate popup
                val intent = arg as Intent
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("from", "pop_up_gen_image")
                intent.putExtra("from_02", "pw_popup_download_detail")
                intent.putExtra("function", "func_t2i")
                intent.putExtra("ai_art_template", activity.trendingImage.templateLog)
                intent.putExtra("TrendingAIImageInput", activity.trendingImage)
            }
            1 -> { // generate click
                val view = arg as View
                Logger.log("hlrsec", "trackingAdjustEvent: token --> ", EventNames.GEN_T2I, "message")
                val firebaseAnalytics = Analytics.firebaseAnalytics
                firebaseAnalytics?.a(null, "click_gen_t2i")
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
                    a_2.y(activity, msgSpam, false)
                } else {
                    // The unlock dialog is shown, but generation below still starts regardless of
                    // its outcome.
                    if (activity.trendingImage.isPremium && !AppPreferences.isRatingPromptAllowed()) {
                        val rewardFailCallback = RewardFailCallback(activity, 6)
                        val unlockDialog = UnlockDialog()
                        unlockDialog.callback = rewardFailCallback
                        unlockDialog.show(activity.supportFragmentManager, "UnlockImageToVideoDialog")
                    }
                    // Generation runs on the IO dispatcher, tied to the activity lifecycle so it
                    // is cancelled when the activity is destroyed.
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        activity.generateImage()
                    }
                }
            }
            // Lighter extras: only the source and the template log, without the image itself.
            2 -> { // paywall extras from another screen
                val intent = arg as Intent
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("from", "other_screen")
                intent.putExtra("ai_art_template", activity.trendingImage.templateLog)
            }
            // Same extras as branch 0.
            3 -> { // paywall extras for the generate popup
                val intent = arg as Intent
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("from", "pop_up_gen_image")
                intent.putExtra("from_02", "pw_popup_download_detail")
                intent.putExtra("function", "func_t2i")
                intent.putExtra("ai_art_template", activity.trendingImage.templateLog)
                intent.putExtra("TrendingAIImageInput", activity.trendingImage)
            }
            else -> { // paywall extras for the generate popup
                val intent = arg as Intent
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("from", "pop_up_gen_image")
                intent.putExtra("from_02", "pw_popup_download_detail")
                intent.putExtra("function", "func_t2i")
                intent.putExtra("ai_art_template", activity.trendingImage.templateLog)
                intent.putExtra("TrendingAIImageInput", activity.trendingImage)
            }
        }
    }
}
