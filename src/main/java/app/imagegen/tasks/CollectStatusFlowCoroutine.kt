/*
 * Collects the download flow observed for startId into a StatusFlowCollector, and does nothing
 * when databaseHolder2 is null.
 */
package app.imagegen.tasks

import ai.video.generator.text.video.service.CheckGenStatusWorker
import wb.C_2

internal suspend fun C_2.collectStatusFlow(worker: CheckGenStatusWorker, startId: Int) {
    worker.databaseHolder2?.observeDownload(startId)
        ?.collect(StatusFlowCollector(worker, startId, this))
}
