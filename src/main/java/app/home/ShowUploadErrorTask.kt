/*
 * Shows a short toast built from the error, then hides the loading state and resets the upload.
 */
package app.home

import android.widget.Toast
import image.ImageFileUtils

internal fun GalleryFragment.showUploadError(error: Exception) {
    Toast.makeText(context, ImageFileUtils.getErrorMessage(requireContext(), error), Toast.LENGTH_SHORT).show()
    hideLoading()
    resetUpload()
}
