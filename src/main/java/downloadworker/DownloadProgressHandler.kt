/*
 * Reports one progress tick of a download. It updates the stored record only when the whole
 * percentage changes, but publishes work progress and refreshes the foreground notification on
 * every call; the caller keeps lastPercent across ticks.
 */
package downloadworker

import androidx.work.workDataOf
import com.ketch.internal.worker.DownloadWorker
import kotlin.jvm.internal.Ref

internal suspend fun handleDownloadProgress(worker: DownloadWorker,downloadId: Int,downloadedBytes: Long,totalBytes: Long,speed: Float,lastPercent: Ref.IntRef) {
    // Integer division floors the percentage, so 1023 of 2048 bytes gives 49; an unknown total of
    // 0 gives 0.
    val progress =
        if (totalBytes != 0L) ((100 * downloadedBytes) / totalBytes).toInt() else 0

    // The stored download is only updated when the whole percentage changes
    if (lastPercent.element != progress) {
        lastPercent.element = progress
        worker.dao.getDownload(downloadId)?.let { progress ->
            progress.copy(
                status = DownloadStatus.PROGRESS.name,
                downloadedBytes = downloadedBytes,
                speed = speed,
                lastUpdated = System.currentTimeMillis()
            )
        }?.let { progress ->
            worker.dao.update(progress)
        }
    }
    worker.setProgress(
        workDataOf(
            "key_state" to "progress",
            "key_progress" to progress
        )
    )
    worker.request?.foregroundInfo(progress, speed, totalBytes, currentBatch = true)?.let {
        worker.setForeground(it)
    }
}
