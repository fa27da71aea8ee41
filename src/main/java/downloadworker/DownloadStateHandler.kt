/*
 * Records how a download ended with an exception and broadcasts the outcome. A cancellation with
 * stored user action PAUSE becomes paused. Any other cancellation becomes cancelled and deletes
 * the file. Any other exception becomes failed, keeping its message. Each branch reloads the
 * record after updating it, so the broadcast percentage comes from stored bytes.
 */
package downloadworker

import com.ketch.internal.worker.DownloadWorker
import java.util.concurrent.CancellationException

internal suspend fun handleDownloadState(exception: Exception,worker: DownloadWorker,downloadId: Int,url: String,filePath: String) {

    // Only this cancellation type leads to the paused or cancelled outcomes; every other exception
    // is treated as a failure.
    if (exception is CancellationException) {
        val download = worker.dao.getDownload(downloadId)
        if (download?.userAction == "PAUSE") {
            val updateDownload = worker.dao.getDownload(downloadId)?.let { pauseDownload ->
                pauseDownload.copy(
                    status = DownloadStatus.PAUSED.name,
                    lastUpdated = System.currentTimeMillis()
                )
            }
            if (updateDownload != null) {
                worker.dao.update(updateDownload)
            }
            val downloadProgress = worker.dao.getDownload(downloadId)?.let { download ->
                download.let { down ->
                    val progress =
                        if (down.totalBytes != 0L) ((down.downloadedBytes * 100) / down.totalBytes).toInt() else 0
                    progress
                }
            }
            if (downloadProgress != null) {
                worker.request?.sendNotificationBroadcast(
                    "ACTION_NOTIFICATION_PAUSED",
                    downloadProgress
                )
            }
            // Returning here keeps a paused download from also being marked cancelled and having
            // its file deleted.
            return
        }

        val updateDownload = worker.dao.getDownload(downloadId)?.let { pauseDownload ->
            pauseDownload.copy(
                status = DownloadStatus.CANCELLED.name,
                lastUpdated = System.currentTimeMillis()
            )
        }
        if (updateDownload != null) {
            worker.dao.update(updateDownload)
        }
        // The file is removed only on a cancellation without a pause request.
        FileUtil.deleteFile(url, filePath)
        worker.request?.sendNotificationBroadcast("ACTION_DOWNLOAD_CANCELLED")

    } else {
        val updateDownload = worker.dao.getDownload(downloadId)?.let { pauseDownload ->
            pauseDownload.copy(
                status = DownloadStatus.FAILED.name,
                lastUpdated = System.currentTimeMillis(),
                errorMessage = exception.message ?: ""
            )
        }
        if (updateDownload != null) {
            worker.dao.update(updateDownload)
        }
        val downloadProgress = worker.dao.getDownload(downloadId)?.let { download ->
            download.let { down ->
                val progress =
                    if (down.totalBytes != 0L) ((down.downloadedBytes * 100) / down.totalBytes).toInt() else 0
                progress
            }
        }
        if (downloadProgress != null) {
            worker.request?.sendNotificationBroadcast(
                "ACTION_DOWNLOAD_FAILED",
                downloadProgress
            )
        }

    }
}
