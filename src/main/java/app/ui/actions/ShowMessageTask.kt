package app.ui.actions

import ai.video.generator.text.video.ui.activity.LaunchingActivity
import android.support.v4.media.session.a_2
import kotlinx.coroutines.CoroutineScope

class ShowMessageTask(val activity: LaunchingActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Resolving the text through the activity's resources makes it follow the current locale.
        val text = activity.resources.getString(2131886700)
        a_2.y(activity, text, true)
    }
}
