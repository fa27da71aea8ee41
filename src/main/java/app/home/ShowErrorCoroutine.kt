/*
 * Shows a short toast built from the exception by ImageFileUtils and then dismisses the upload
 * dialog.
 */
package app.home

import android.widget.Toast
import image.ImageFileUtils

class ShowErrorCoroutine(private val fragment: GalleryFragment, private val e: Exception) {
    suspend operator fun invoke() {
        Toast.makeText(
            fragment.requireContext(),
            ImageFileUtils.getErrorMessage(fragment.requireContext(), e),
            Toast.LENGTH_SHORT
        ).show()
        fragment.dismissUploadDialog()
    }
}
