/*
 * Copies the detail activity's local video into the public Movies collection, using MediaStore on
 * Android Q and later or a direct file copy before that. It then shows a success dialog on the
 * main thread and may show a rating prompt. Any exception is caught and logged.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.DetailActivity
import android.content.ContentValues
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.data.AppPreferences
import app.detail.ResultBridge
import analytics.Analytics
import app.dialog.ActionDialog
import app.dialog.ActivityDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class SaveVideoToGallery(
    private val activity: DetailActivity
) {
    suspend fun run() {
        try {
            // A null video makes !! throw, and the catch below handles it.
            val src = File(activity.video!!.localPath)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, src.name)
                    put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
                }
                val resolver = activity.contentResolver
                // When MediaStore refuses the row, the method returns early and shows no dialogs.
                val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values) ?: return
                // The nested use blocks close both streams even when the copy throws.
                resolver.openOutputStream(uri)?.use { out ->
                    src.inputStream().use { input -> input.copyTo(out, DEFAULT_BUFFER_SIZE) }
                }
            } else {
                val moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                // Before Q the file is written by path. A file with the same name in Movies is
                // overwritten.
                if (!moviesDir.exists()) moviesDir.mkdirs()
                val dst = File(moviesDir, src.name)
                src.inputStream().use { input -> dst.outputStream().use { output -> input.copyTo(output, DEFAULT_BUFFER_SIZE) } }
                // The scan lets the media index pick up a file written outside MediaStore.
                MediaScannerConnection.scanFile(activity, arrayOf(dst.absolutePath), arrayOf("video/mp4"), null)
            }

            withContext(Dispatchers.Main) {
                val fm = activity.supportFragmentManager
                // Skips both dialogs when the activity or its fragment manager can no longer host
                // a transaction.
                if (activity.isFinishing || activity.isDestroyed || fm.isDestroyed || fm.isStateSaved) {
                    return@withContext
                }
                ActivityDialog().apply {
                    callback = ResultBridge(this@SaveVideoToGallery.activity)
                }.show(
                    fm,
                    "DownloadSuccessDialog"
                )

                // Only equality with the stored ratingDate matters, and any change of calendar day
                // yields a different string.
                val todayStr = SimpleDateFormat("ddMMyyyy").format(Date())

                // The rating prompt is offered at most twice, and no more than once a day.
                if (activity.rewardPending && AppPreferences.ratingCount < 2 && todayStr != AppPreferences.ratingDate) {
                    // The counters change before the dialog is shown, so a dismissed prompt still
                    // counts. With ratingCount at 0, the first eligible day sets it to 1. A later
                    // day sets it to 2, and after that the prompt never shows again.
                    AppPreferences.ratingDate = todayStr
                    AppPreferences.ratingCount += 1

                    ActionDialog(0).apply {
                        onPositive = ActivityAction(this@SaveVideoToGallery.activity, 0)
                        onDismiss = ActivityAction(this@SaveVideoToGallery.activity, 2)
                        onNegative = ActivityAction(this@SaveVideoToGallery.activity, 1)
                    }.show(fm, "PreRatingDialog")
                }
            }
        } catch (e: Exception) {
            // Failures are logged and swallowed. recordException is skipped when crashlytics is
            // null.
            e.printStackTrace()
            Analytics.crashlytics?.recordException(e)
        }
    }
}
