/*
 * Runs an upload behind a PromptSheet progress dialog, doing the work on the IO dispatcher and,
 * whatever the outcome, closing the progress dialog and re-enabling the submit and cancel buttons.
 */
package app.dialog

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UploadDialogFragment.launchUpload(path: String) {
    val progressDialog = PromptSheet()

    fun resetUi() {
        binding.submitButton.isEnabled = true
        binding.cancelButton.isEnabled = true
    }

    try {

        progressDialog.show(
            requireActivity().supportFragmentManager,
            "UploadDialog"
        )

        // Suspends the caller until UploadTask returns; any exception it throws lands in the catch
        // below.
        withContext(Dispatchers.IO) {
            UploadTask(path, this@launchUpload)
        }

    } catch (e: Exception) {
        // Show status text on failure
        binding.progressText.visibility = View.VISIBLE
    } finally {
        // Dismiss progress dialog
        progressDialog.dismissSafely()

        // Reset buttons
        resetUi()
    }
}
