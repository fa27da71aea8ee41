/*
 * Takes the file name from the trending item's video URL and hands each feedback record for it to
 * FeedbackSaver.
 */
package app.ui.actions

import ai.video.generator.text.video.data.local.entities.TrendingTextToVideo
import ai.video.generator.text.video.ui.activity.InspirationDetailActivity
import kotlinx.coroutines.flow.collectLatest

class InspirationVideoFetcher(
    private val trending: TrendingTextToVideo?,
    private val activity: InspirationDetailActivity,
) {
    suspend fun fetch() {
        // Throws if trending or its video is null.
        val feedbackList = trending?.getVideo()!!
        // last path segment of the video URL
        val regex = Regex(".*/([^/?#]+)").find(feedbackList)?.groups?.get(1)?.value
        if (regex != null) {
            // collectLatest cancels an unfinished save when newer feedback arrives, and fetch
            // stays suspended while the flow is open.
            activity.videoGenRepository.observeFeedback(regex).collectLatest { feedback ->
                FeedbackSaver(activity).save(feedback)
            }
        }
    }
}
