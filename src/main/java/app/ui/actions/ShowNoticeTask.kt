/*
 * Shows a string-resource message through a_2.y, but skips it once the activity's fragment manager
 * is destroyed or has saved its state.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.LaunchingAIArtActivity
import android.support.v4.media.session.a_2

suspend fun showNoticeTask(activity: LaunchingAIArtActivity) {
    if (!activity.supportFragmentManager.isDestroyed && !activity.supportFragmentManager.isStateSaved) {
        val msg = activity.resources.getString(2131886429)
        a_2.y(activity, msg, true)
    }
}
