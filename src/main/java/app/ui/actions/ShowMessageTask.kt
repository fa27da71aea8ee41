/*
 * Reads the launching_server_error string from the activity's resources and shows it through
 * showToast with its flag set to true.
 */
package app.ui.actions

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.LaunchingActivity
import app.util.showToast
import kotlinx.coroutines.CoroutineScope

class ShowMessageTask(val activity: LaunchingActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val text = activity.resources.getString(R.string.launching_server_error)
        showToast(activity, text, true)
    }
}
