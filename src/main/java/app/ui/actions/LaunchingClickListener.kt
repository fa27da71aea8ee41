package app.ui.actions

import ai.video.generator.text.video.ui.activity.LaunchingActivity
import android.view.View

/**
 * The launching screen's buttons: 0 back; 1 the button shown once the job is sent, which leaves
 * the screen (the video goes on being made and appears in the collection).
 */
class LaunchingClickListener(private val activity: LaunchingActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            else -> activity.finish()
        }
    }
}
