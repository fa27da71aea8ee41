/*
 * Acts on the result of a generation limit check on the AI art input screen. If generation is
 * allowed, it records the click time and requests generation with the inputs' default strings as
 * JSON. If not, it closes the loading dialog and shows either a countdown dialog or a premium
 * limit dialog.
 */
package app.ui.actions

import ai.video.generator.text.video.model.CheckLimit
import ai.video.generator.text.video.ui.activity.AirArtInputActivity
import com.google.gson.Gson
import app.ui.actions.AiArtLaunchTask
import app.dialog.CountdownDialog
import app.dialog.LimitPremiumDialog
import app.data.AppPreferences
import java.util.Date

class GenerateAiArtIfAllowedTask(
    private val limit: CheckLimit,
    private val activity: AirArtInputActivity
) {
    fun run() {
        val allowed = limit.data.allowed
        if (allowed) {
            // The click time is stored in epoch milliseconds under time_click_gen.
            val time = Date().time
            val editor = AppPreferences.preferences.edit()
            editor.putLong("time_click_gen", time)
            editor.apply()

            val gson = Gson()
            // Keeps listInput order, so JSON positions match input indices; two inputs give a
            // two-element array.
            val values = activity.trendingImage.listInput.map { it.default_string }
            val json = gson.toJson(values)
            activity.requestGeneration(
                json,
                callback = AiArtLaunchTask(7, activity, json)
            )
        } else {
            if (!activity.supportFragmentManager.isDestroyed || !activity.supportFragmentManager.isStateSaved) {
                activity.loadingDialog?.let {
                    it.dismissAllowingStateLoss()
                    activity.loadingDialog = null
                }
            }
            // Only users who are not premium and have no redeem code see the countdown dialog;
            // everyone else falls through to the premium limit dialog.
            val isPremium = AppPreferences.preferences.getBoolean("is_premium", false)
            if (!isPremium) {
                val code = AppPreferences.preferences.getString("redeem_code", "") ?: ""
                if (code.length <= 0) {
                    val dialog = CountdownDialog(limit.data.retry_after)
                    dialog.callback = WatchNowCallback(activity, 2)
                    dialog.show(activity.supportFragmentManager, "AiArtLimitDialog")
                    return
                }
            }
            val dialog = LimitPremiumDialog(limit.data.retry_after, false)
            dialog.show(activity.supportFragmentManager, "LimitPremiumDialog")
        }
    }
}
