/*
 * Watches the download task with the given id: each emission in the SUCCESS state is passed to
 * runInBackground and then marked downloaded, other states are ignored, and with a null database
 * holder nothing is collected.
 */
package app.imagegen.tasks

import ai.video.generator.text.video.service.CheckGenStatusWorker
import download.DownloadState
import download.DownloadTask
import kotlinx.coroutines.flow.FlowCollector

private suspend fun collectStatusFlow(
    thiz: CheckGenStatusWorker,
    id: Int
) {
    thiz.databaseHolder?.observeVideoFlow(id)?.collect(object : FlowCollector<DownloadTask> {
        override suspend fun emit(value: DownloadTask) {
            if (value.state != DownloadState.SUCCESS) return
            thiz.runInBackground(value)
            thiz.databaseHolder?.markDownloaded(id)
        }
    })
}
