/*
 * Watches DownloadTask updates for one download. On each SUCCESS it passes the task to
 * runInBackground, removes startId from databaseHolder2 and resumes the continuation. Updates in
 * any other state are ignored.
 */
package app.imagegen.tasks

import ai.video.generator.text.video.service.CheckGenStatusWorker
import download.DownloadState
import download.DownloadTask
import wb.C_2
import wb.E_2

internal class StatusFlowCollector(
    private val worker: CheckGenStatusWorker,
    private val startId: Int,
    private val continuation: C_2
) : zb.g_2<DownloadTask> {
    override suspend fun emit(status: DownloadTask) {
        if (status.state == DownloadState.SUCCESS) {
            worker.runInBackground(status)
            worker.databaseHolder2?.removeDownload(startId)
            E_2.h(continuation)
        }
    }
}
