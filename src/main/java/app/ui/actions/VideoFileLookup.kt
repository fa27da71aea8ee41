/*
 * Derives a file name from the video's local path, observes feedback for that name, and runs
 * HistoryFeedbackSync on each emission.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.DetailActivity
import kotlinx.coroutines.flow.collect

class VideoFileLookup(private val activity: DetailActivity) {
    suspend fun run() {
        val url = activity.video?.localPath ?: return

        // The greedy prefix stops at the last slash, so "/a/b/clip.mp4?x=1" gives "clip.mp4". A
        // path with no slash gives no match, and the method returns.
        val regex = Regex(".*/([^/?#]+)")
        val videoFileName = regex.find(url)?.groups?.get(1)?.value ?: return

        val repo = activity.videoGenRepository

        repo.observeFeedback(videoFileName).collect { feedback ->
            HistoryFeedbackSync().run(feedback)
        }
    }

}
