/*
 * Applies the same 54,000,000 ms cutoff to pending videos. Expired ones go to worker.refreshVideos
 * and are logged as failures, the rest are handed to waitForVideos, and any exception is sent to
 * Crashlytics.
 */
package app.imagegen.tasks

import analytics.Analytics
import ai.video.generator.text.video.data.local.entities.Video
import ai.video.generator.text.video.service.CheckGenStatusWorker
import androidx.core.os.bundleOf
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope
import java.util.Date

suspend fun timeoutVideos(videos: List<Video>?, worker: CheckGenStatusWorker, finishedFlag: Ref.BooleanRef) {
    try {
        if (videos == null || videos.isEmpty()) return
        val now = Date().getTime()
        val timedOut = videos.filter { (now - it.time.time) >= 54000000L }
        val remaining = videos.filter { (now - it.time.time) < 54000000L }
        if (timedOut.isNotEmpty()) {
            worker.refreshVideos(timedOut)
            for (video in timedOut) {
                Analytics.logEvent("gen_video_time_out")
                // A non-empty imageUri tags the failure as image-to-video; otherwise it is
                // text-to-video.
                val event = if (video.imageUri.isNotEmpty()) "result_i2v_fail" else "result_t2v_fail"
                Analytics.logEvent(event, bundleOf("type" to "timeout"))
            }
        }
        // finishedFlag becomes true only when every video expired. A null or empty list returns
        // earlier and leaves it unset.
        if (remaining.isEmpty()) {
            finishedFlag.element = true
            return
        }
        coroutineScope {
            waitForVideos(remaining, worker)
        }
    } catch (e: Exception) {
        Analytics.crashlytics?.recordException(e)
    }
}
