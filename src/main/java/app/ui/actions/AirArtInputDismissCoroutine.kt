package app.ui.actions

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.AirArtInputActivity
import android.support.v4.media.session.a_2

class AirArtInputDismissCoroutine(private val activity: AirArtInputActivity) {
    fun run() {
        if (!activity.supportFragmentManager.H || !activity.supportFragmentManager.J()) {
            activity.dialog?.let {
                it.dismissAllowingStateLoss()
                // Cleared so the next generate attempt finds no dialog and shows a fresh one.
                activity.dialog = null
            }
        }
        a_2.y(activity, activity.resources.getString(R.string.genrating_try_again_limit), true)
    }
}
