package app.ui.actions

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.LaunchingActivity
import app.util.showToast

class LaunchingMessageShower(private val activity: LaunchingActivity) {
    suspend fun show() {
        val a = activity
        // Shows the filter_on string as a short toast.
        showToast(
            a, a.getResources().getString(R.string.filter_on), true
        )
    }
}
