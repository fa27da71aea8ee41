/*
 * Does nothing when the fragment manager's H flag is set or its state is saved. Otherwise it
 * resolves lbUnableProcessRequest and passes it to a_2.y with true.
 */
package app.ui.actions

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.LaunchingAIArtActivity

class LaunchingWarningToast(
    private val activity: LaunchingAIArtActivity
) {
    suspend fun run() {
        val fm = activity.supportFragmentManager
        if (fm.H || fm.isStateSaved) {
            return
        }
        val message = activity.resources.getString(R.string.lbUnableProcessRequest)
        android.support.v4.media.session.a_2.y(activity, message, true)
    }
}
