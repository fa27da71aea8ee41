/*
 * Sends the user's text feedback on the current trending video. When an ID can be taken from the
 * video URL, it also records that ID as history feedback on the IO dispatcher. Nothing is sent if
 * the activity's binding is null. A null trendingVideo or ANDROID_ID throws at submission.
 */
package app.ui.actions

import ai.video.generator.text.video.data.local.entities.HistoryFeedback
import ai.video.generator.text.video.ui.activity.InspirationDetailActivity
import android.provider.Settings
import app.api.FeedbackRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.data2.InsertHistoryFeedbackAction

class VideoFeedbackSender(
    val activity: InspirationDetailActivity,
    val text: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val androidId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
        // Last path segment of the video URL, without query or fragment
        val videoId = activity.trendingVideo?.video
            ?.let { Regex(".*/([^/?#]+)").find(it) }
            ?.groups?.get(1)?.value
        // This check comes after the ID is read but before any network or database work.
        if (activity.binding == null) return
        FeedbackRepository().submitFeedback(
            androidId!!,
            activity.trendingVideo!!.prompt,
            text,
            "1.8.9",
            "false",
            videoId ?: ""
        )
        // Only an ID that was found is stored, and the insert runs on IO, off the caller's thread.
        if (videoId != null) {
            val videoGenRepository = activity.videoGenRepository
            val feedback = HistoryFeedback(videoName = videoId)
            withContext(Dispatchers.IO, InsertHistoryFeedbackAction(videoGenRepository, feedback))
        }
    }
}
