/*
 * Acts on the loaded video's status. Status 3 starts ReadyVideoTask on IO. Any other status starts
 * PendingVideoTask and posts a FlagRunnable with the ready value. Nothing happens when no video is
 * set.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.DetailActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import ui.FlagRunnable

//  Purpose: Refreshes the detail UI depending on the video status.
class DetailRefreshTask(
    private val activity: DetailActivity,
    private val readyFlag: Ref.BooleanRef
) {
    suspend fun run() {
        // Read once here, so later changes to the shared Ref never reach the tasks launched below.
        val isReady = readyFlag.element
        if (activity.video != null) {
            activity.runOnUiThread(ActivityRunnable(activity, 2))
            val video = activity.video!!
            if (video.status == 3) {
                activity.lifecycleScope.launch(Dispatchers.IO) { ReadyVideoTask(null, activity, isReady).run() }
            } else {
                activity.lifecycleScope.launch(Dispatchers.IO) { PendingVideoTask(activity).run() }
                activity.runOnUiThread(FlagRunnable(activity, isReady, 2))
            }
        }
    }
}
