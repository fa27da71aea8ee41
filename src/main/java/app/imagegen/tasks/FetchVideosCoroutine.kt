/*
 * Runs VideoDownloadLoop inside its own coroutineScope, which returns only after all its child
 * coroutines finish, and records any exception to Crashlytics instead of rethrowing it.
 */
package app.imagegen.tasks

import analytics.Analytics
import ai.video.generator.text.video.data.local.entities.Video
import ai.video.generator.text.video.service.CheckGenStatusWorker
import kotlinx.coroutines.coroutineScope

suspend fun fetchVideos(worker: CheckGenStatusWorker, lastStatus: ArrayList<Video?>) {
    try {
        coroutineScope {
            VideoDownloadLoop(worker, lastStatus)
        }
    } catch (e: Exception) {
        Analytics.crashlytics?.recordException(e)
    }
}
