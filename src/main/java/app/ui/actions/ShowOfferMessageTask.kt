package app.ui.actions

import ai.video.generator.text.video.ui.activity.LaunchingActivity
import android.support.v4.media.session.a_2
import kotlinx.coroutines.CoroutineScope

class ShowOfferMessageTask(val activity: LaunchingActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The message shows unless both c().H and c().J() are true. Either one being false is
        // enough.
        if (!activity.c().H || !activity.c().J()) {
            val text = activity.resources.getString(2131886226)
            a_2.y(activity, text, true)
        }
    }
}
