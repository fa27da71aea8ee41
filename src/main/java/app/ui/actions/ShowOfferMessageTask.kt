package app.ui.actions

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.LaunchingActivity
import app.util.showToast
import kotlinx.coroutines.CoroutineScope

class ShowOfferMessageTask(val activity: LaunchingActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The message shows unless the fragment manager is both destroyed and state-saved. Either one being false is
        // enough.
        if (!activity.supportFragmentManager.isDestroyed || !activity.supportFragmentManager.isStateSaved) {
            val text = activity.resources.getString(R.string.launching_no_connection)
            showToast(activity, text, true)
        }
    }
}
