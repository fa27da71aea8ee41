/*
 * Shows a toast with the yearly pro plan's name on the launch screen. The toast is skipped only
 * when the fragment manager is both destroyed and has its state saved.
 */
package app.ui.actions

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.LaunchingActivity
import app.util.showToast

class LaunchingSubscriptionCheck(
    private val activity: LaunchingActivity,
) {

    fun run() {
        if (!activity.supportFragmentManager.isDestroyed || !activity.supportFragmentManager.isStateSaved) {
            val purchaseName = activity.resources.getString(R.string.ai_video_pro_yearly)
            showToast(activity, purchaseName, true)
        }
    }
}
