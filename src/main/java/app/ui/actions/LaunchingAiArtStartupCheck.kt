/*
 * Runs a startup check for LaunchingAIArtActivity: only when supportFragments() is neither
 * destroyed nor state-saved is the device-not-supported string passed on to a helper call.
 */
package app.ui.actions

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.LaunchingAIArtActivity

class LaunchingAiArtStartupCheck(
    val activity: LaunchingAIArtActivity
) {

    fun check() {
        if (!activity.supportFragments().destroyed && !activity.supportFragments().isStateSaved()) {
            android.support.v4.media.session.a_2.y(
                activity,
                activity.resources.getString(R.string.unfortunately_device_not_support_this_rm_pro),
                true
            )
        }
    }
}
