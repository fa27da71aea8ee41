/*
 * Sorts pending image generations by age. Those at least 54,000,000 ms (15 hours) old are
 * refreshed through the worker and logged as timeout failures, and the rest are awaited via
 * waitForImages. Exceptions are recorded to Crashlytics, not rethrown.
 */
package app.imagegen.tasks

import analytics.Analytics
import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.service.CheckGenStatusWorker
import androidx.core.os.bundleOf
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope
import java.util.Date

suspend fun timeoutImages(images: List<AIImageGen>?, worker: CheckGenStatusWorker, finishedFlag: Ref.BooleanRef) {
    try {
        // Returns early here without setting finishedFlag.
        if (images == null || images.isEmpty()) return
        val now = Date().getTime()
        // Both filters use one shared now, so each image lands in exactly one list. For example,
        // an image whose time is 16 hours back gives 57,600,000 ms and is timed out.
        val timedOut = images.filter { (now - it.time.time) >= 54000000L }
        val remaining = images.filter { (now - it.time.time) < 54000000L }
        if (timedOut.isNotEmpty()) {
            worker.refreshImages(timedOut)
            for (image in timedOut) {
                Analytics.logEvent("gen_video_time_out")
                val event = if (image.imageUri.isNotEmpty()) "result_i2v_fail" else "result_t2v_fail"
                Analytics.logEvent(event, bundleOf("type" to "timeout"))
            }
        }
        if (remaining.isEmpty()) {
            finishedFlag.element = true
            return
        }
        coroutineScope {
            waitForImages(remaining, worker)
        }
    } catch (e: Exception) {
        Analytics.crashlytics?.recordException(e)
    }
}
