/*
 * If a record exists for the id, marks it started with its total size and a timestamp, then always
 * publishes a started state as work progress.
 */
package downloadworker

import androidx.work.workDataOf
import com.ketch.internal.worker.DownloadWorker

internal suspend fun handleDownloadStart(worker: DownloadWorker,downloadId: Int,totalBytes: Long) {
    worker.dao.getDownload(downloadId)?.let { started ->
        started.copy(
            status = DownloadStatus.STARTED.name,
            totalBytes = totalBytes,
            lastUpdated = System.currentTimeMillis()
        )
    }?.let { started ->
        worker.dao.update(started)
    }

    worker.setProgress(workDataOf("key_state" to "started"))
}
