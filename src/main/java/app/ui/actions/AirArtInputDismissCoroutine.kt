/*
 * Dismisses the activity's generation dialog and clears its reference so a later run can create a
 * new one, then shows the retry toast every time.
 */
package app.ui.actions

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.AirArtInputActivity
import app.util.showToast

class AirArtInputDismissCoroutine(private val activity: AirArtInputActivity) {
    fun run() {
        if (!activity.supportFragmentManager.isDestroyed || !activity.supportFragmentManager.isStateSaved) {
            activity.dialog?.let {
                // Allowing state loss lets the dismissal go ahead even after the activity's state
                // has been saved.
                it.dismissAllowingStateLoss()
                activity.dialog = null
            }
        }
        showToast(activity, activity.resources.getString(R.string.genrating_try_again_limit), true)
    }
}
