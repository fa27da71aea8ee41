package app.ui.actions

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.LaunchingActivity

class LaunchingSubscriptionCheck(
    private val activity: LaunchingActivity,
) {

    fun run() {
        if (!activity.c().H || !activity.c().J()) {
            val purchaseName = activity.resources.getString(R.string.ai_video_pro_yearly)
            android.support.v4.media.session.a_2.y(activity, purchaseName, true)
        }
    }
}
