package app.ui.actions

import ai.video.generator.text.video.ui.activity.AirArtResultActivity
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.content.ContentUris
import android.content.ContentValues
import androidx.core.net.toUri
import java.io.File
import java.io.FileOutputStream

/**
 * Saves the result bitmap as a timestamped PNG under DCIM, then posts toast 1 after saving or 0 on
 * a caught failure.
 */
class SaveBitmapTask(
    private val activity: AirArtResultActivity
) {
    suspend fun run() {
        val bitmap = activity.resultBitmap
        // No bitmap means no file and no toast.
        if (bitmap == null) return
        val saveCallback = activity.saveCallback
        val timeStamp = System.currentTimeMillis().toString()
        // Millisecond names: two saves in the same millisecond share a name.
        val filename = "$timeStamp.png"
        // The callback owner must be an AirArtResultActivity, or this cast throws.
        val resultActivity = saveCallback.owner as AirArtResultActivity
        // From Q, MediaStore places the entry through RELATIVE_PATH; earlier versions write the
        // file directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            contentValues.put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                "${Environment.DIRECTORY_DCIM}/AIEnhancer"
            )
            val resolver = activity.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            // A null insert writes nothing and shows no toast.
            if (uri != null) {
                val outputStream = resolver.openOutputStream(uri)
                outputStream?.let { out ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
                val fileUri = getFileFromUri(uri)!!
                resultActivity.runOnUiThread(AirArtToastRunnable(resultActivity, 1))
            }
        } else {
            try {
                val storageDir =
                    File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + "AIEnhancer"
                    )
                // mkdir creates only the last folder; DCIM must already exist.
                if (!storageDir.exists()) {
                    storageDir.mkdir()
                }
                val outputFile = File(storageDir, filename)
                val out = FileOutputStream(outputFile)
                bitmap.compress(
                    Bitmap.CompressFormat.PNG,
                    100,
                    out
                )
                val paths = arrayOf(outputFile.absolutePath)
                // Direct writes are not indexed on their own; the scan makes the PNG visible to
                // gallery apps.
                MediaScannerConnection.scanFile(activity, paths, arrayOf("image/png"), null)
                resultActivity.runOnUiThread(AirArtToastRunnable(resultActivity, 1))
            } catch (e: Exception) {
                e.printStackTrace()
                resultActivity.runOnUiThread(AirArtToastRunnable(resultActivity, 0))
            }
        }
    }

    /**
     * Resolves a path per document authority; other content URIs use the same query helper, and
     * file or other schemes return uri.path.
     */
    private fun getFileFromUri(uri: Uri): String? {
        var filePath: String? = null
        if (DocumentsContract.isDocumentUri(activity, uri)) {
            if (uri.authority == "com.android.externalstorage.documents") {
                val docId = DocumentsContract.getDocumentId(uri)
                // IDs take the form type:rest; an ID without a colon makes split[1] throw.
                val split = docId.split(":")
                val type = split[0]
                filePath = if ("primary".equals(type, true)) {
                    "${Environment.getExternalStorageDirectory()}/${split[1]}"
                } else {
                    uri.path
                }
            } else if (uri.authority == "com.android.providers.downloads.documents") {
                val docId = DocumentsContract.getDocumentId(uri)
                // The downloads document ID must parse as a Long.
                val contentUri = ContentUris.withAppendedId(
                    "content://downloads/public_downloads".toUri(),
                    docId.toLong()
                )
                filePath = getDataColumn(activity, contentUri, null, null)
            } else if (uri.authority == "com.android.providers.media.documents") {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":")
                val type = split[0]
                val contentUri = when (type) {
                    "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> null
                }
                filePath = getDataColumn(activity, contentUri, "_id=?", arrayOf(split[1]))
            } else {
                filePath = uri.path
            }
        } else if ("content".equals(uri.scheme, true)) {
            filePath = getDataColumn(activity, uri, null, null)
        } else if ("file".equals(uri.scheme, true)) {
            filePath = uri.path
        } else {
            filePath = uri.path
        }
        return filePath
    }
}
