/*
 * Handles a finished download task for one video path by first reading that path's stored status
 * from the video table. Apart from status 4, it acts only if the file exists on disk. It then
 * updates the stored record, re-reads it, logs a text- or image-to-video completion event and
 * posts a CollectionReload carrying that video's id.
 */
package app.imagegen.tasks

import analytics.Analytics
import ai.video.generator.text.video.data.local.SoliDatabase_Impl
import ai.video.generator.text.video.model.CollectionReload
import ai.video.generator.text.video.service.CheckGenStatusWorker
import download.DownloadTask
import events.EventDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import app.data.queries.TrendingQueryTask
import java.io.File

suspend fun videoCompletion(notification: DownloadTask, worker: CheckGenStatusWorker) {
    // The path is a plain concatenation, so folderName must already end with a separator for this
    // to name the file.
    val videoPath = notification.folderName + notification.fileName
    // Step 1: Read the stored status for this path
    val filterFlow: kotlinx.coroutines.flow.Flow<Int?> = com.bumptech.glide.d_2.g(
        worker.videoRepository.videoDao.database as SoliDatabase_Impl,
        false,
        arrayOf("video"),
        TrendingQueryTask(videoPath, 5)
    )
    // first() suspends only until the flow's first emission. A null status is not 4, so it also
    // takes the file-check branch.
    val currentStatus: Int? = filterFlow.first()

    // Step 2: For any other status, update the existing file's video and report its completion
    if (currentStatus != 4) {
        val linkedFile = File(videoPath)
        // If the file is missing, nothing is updated, logged or posted.
        if (linkedFile.exists()) {
            worker.videoRepository.updateVideoField(0, videoPath)
            val videos = worker.videoRepository
                .observeVideoByPath(0, videoPath)
                .first()
            delay(500)
            // A null lookup result skips both the analytics event and the reload post.
            if (videos != null) {
                if (videos.imageUri.isEmpty()) {
                    Analytics.logEvent("result_t2v_complete")
                } else {
                    Analytics.logEvent("result_i2v_complete")
                }
                EventDispatcher.getDefault().post(CollectionReload(videos.id))
            }
        }
    } else {
        // Step 3: Status 4 is handed to the worker
        worker.processVideo(notification)
    }
}
