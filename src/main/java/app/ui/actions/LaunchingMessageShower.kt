package app.ui.actions

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.LaunchingActivity
import android.support.v4.media.session.a_2

class LaunchingMessageShower(private val activity: LaunchingActivity) {
    suspend fun show() {
        val a = activity
        // Shows the filter_on string through a_2.y with the flag set.
        a_2.y(
            a, a.getResources().getString(R.string.filter_on), true
        )
    }
}
