/*
 * Turns a picked image Uri into a canonical upload file and then opens the crop screen on the main
 * thread. Any exception on the way shows an error toast, dismisses the upload dialog and prints
 * the stack trace.
 */
package app.home

import android.net.Uri
import image.ImageFileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PickAndUploadImageCoroutine(
    private val fragment: GalleryFragment,
    private val uri: Uri?
) {
    suspend operator fun invoke() {
        try {
            val context = fragment.requireContext()
            // A null uri fails here with a NullPointerException. A null result from prepareFromUri
            // becomes an IllegalStateException. The catch below handles both.
            val canonicalImage = ImageFileUtils.prepareFromUri(context, uri!!, "i2v_pick")
                ?: throw IllegalStateException("Failed to create canonical upload image")
            withContext(Dispatchers.Main) {
                CropImageCoroutine(fragment, canonicalImage).invoke()
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                ShowErrorCoroutine(fragment, e).invoke()
            }
            e.printStackTrace()
        }
    }
}
