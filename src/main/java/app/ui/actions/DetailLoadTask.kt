/*
 * Loads a video by id and checks whether it has a prompt, then stores both results on the
 * activity. It starts DetailIoTask on IO, runs a prompt-found or prompt-missing task on the main
 * thread, and finally refreshes the detail UI. A shared Ref flag passes readiness from the prompt
 * tasks to DetailRefreshTask.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.DetailActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

//  Purpose: Loads video data and prompt data, determines detail mode
class DetailLoadTask(
    private val activity: DetailActivity,
    private val videoId: Int
) {
    suspend fun run() {
        activity.video = activity.videoGenRepository
            .observeVideo(videoId)
            .firstOrNull()
        // False when no video was found; otherwise true only if the prompt flow's first value is
        // non-null.
        activity.hasPrompts = activity.video?.let {
            activity.videoGenRepository
                .observePrompts(it.prompt)
                .firstOrNull() != null
        } ?: false
        activity.lifecycleScope.launch(Dispatchers.IO) { DetailIoTask(activity).run() }

        // Starts false and is passed by reference, so the prompt tasks can change it before
        // DetailRefreshTask reads it.
        val isReady = Ref.BooleanRef()
        val video = activity.video
        if (video != null) {
            if (activity.videoGenRepository.observePrompts(video.prompt).firstOrNull() != null) {
                withContext(Dispatchers.Main) { PromptFoundTask(activity, isReady).run() }
            } else {
                withContext(Dispatchers.Main) { PromptMissingTask(activity, isReady).run() }
            }
        }
        // Runs even without a video, in which case DetailRefreshTask does nothing.
        withContext(Dispatchers.Main) {
            DetailRefreshTask(activity, isReady).run()
        }
    }
}
