/*
 * Asks the worker to request video creation for the given videos, and catches any exception and
 * reports it to Crashlytics so the caller carries on.
 */
package app.imagegen.tasks

import ai.video.generator.text.video.data.local.entities.Video
import ai.video.generator.text.video.service.CheckGenStatusWorker
import analytics.Analytics
import java.util.ArrayList

internal suspend fun reloadVideosTask(worker: CheckGenStatusWorker, videos: ArrayList<Video>) {
    try {
        worker.requestVideoCreation(videos)
    } catch (ex: Exception) {
        Analytics.crashlytics?.recordException(ex)
    }
}
