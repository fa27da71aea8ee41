/*
 * Prepares a local copy of the picked image, stores its path and file Uri on the fragment, and one
 * second later starts video processing on the main thread; a null result or any exception instead
 * reports the error after the same delay.
 */
package app.home

import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.io.File
import image.ImageFileUtils

internal fun GalleryFragment.prepareUploadImage(uri: Uri) {
    try {
        val canonicalImage = ImageFileUtils.prepareFromUri(requireContext(), uri, "i2v_check")
            ?: throw IllegalStateException("Failed to create canonical upload image")
        uploadImagePath = canonicalImage.image.path

        uploadImageUri = Uri.fromFile(File(canonicalImage.image.path))

        Handler(Looper.getMainLooper()).postDelayed({
            startVideoProcessing(canonicalImage)
        }, 1000)
    } catch (e: Exception) {
        Handler(Looper.getMainLooper()).postDelayed({
            showUploadError(e)
        }, 1000)
        e.printStackTrace()
    }
}
