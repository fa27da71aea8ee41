/*
 * Suspends while it collects the download task flow for an id, and returns at once if there is no
 * database holder. Each SUCCESS emission goes through runInBackground before markDownloaded; other
 * states are skipped.
 */
package app.imagegen.tasks

import ai.video.generator.text.video.service.CheckGenStatusWorker
import download.DownloadState
import download.DownloadTask
import kotlinx.coroutines.flow.FlowCollector

suspend fun startStatusFlow(thiz: CheckGenStatusWorker, id: Int) {
    val db = thiz.databaseHolder ?: return
    db.observeVideoFlow(id).collect(object : FlowCollector<DownloadTask> {
        override suspend fun emit(value: DownloadTask) {
            if (value.state != DownloadState.SUCCESS) return
            thiz.runInBackground(value)
            thiz.databaseHolder?.markDownloaded(id)
        }

    })
}
