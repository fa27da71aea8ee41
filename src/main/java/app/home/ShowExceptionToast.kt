/*
 * Handles a generation failure on the gallery screen: it re-enables the button, logs the exception
 * and reports it when a crash reporter exists, notifies the fragment, then toasts a message
 * derived from the exception.
 */
package app.home

import android.widget.Toast
import analytics.Analytics
import image.ImageFileUtils

class ShowExceptionToast(private val fragment: GalleryFragment, private val e: Exception) {
    suspend fun run() {
        fragment.hideLoading()
        fragment.binding?.button?.isEnabled = true
        e.printStackTrace()
        val errorReporter = Analytics.crashlytics
        if (errorReporter != null) {
            errorReporter.recordException(e)
        }
        fragment.onGenerationError()
        Toast.makeText(
            fragment.requireContext(),
            ImageFileUtils.getErrorMessage(fragment.requireContext(), e),
            Toast.LENGTH_SHORT
        ).show()
    }
}
