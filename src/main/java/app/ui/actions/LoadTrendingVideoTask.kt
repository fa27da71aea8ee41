/*
 * Reads a trending video by id once and passes the result, which may be null, to
 * TrendingPromptTask on the main dispatcher.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

class LoadTrendingVideoTask(
    private val activity: MainActivity,
    private val videoId: Int
) {
    suspend fun run() {
        val video = activity.videoGenRepository.observeTrendingVideoById(videoId).firstOrNull()
        withContext(Dispatchers.Main) {
            TrendingPromptTask(activity, video).run()
        }
    }
}
