package app.dialog

import androidx.lifecycle.lifecycleScope
import app.api.VideoApi
import kotlinx.coroutines.launch

/**
 * The redeem dialog's submit: the buttons wait (launchUpload enables them again) while the code
 * is checked.
 */
fun UploadDialogFragment.startUpload(code: String) {
    hideKeyboard()
    binding.submitButton.isEnabled = false
    binding.cancelButton.isEnabled = false
    lifecycleScope.launch { launchUpload(code) }
}

/**
 * Sends [code] to the backend's redeem check; [RedeemDelayTask] hands the answer to the dialog on
 * the main thread. A failed call throws, and launchUpload shows the dialog's error.
 */
internal suspend fun UploadTask(code: String, dialog: UploadDialogFragment) {
    val response = VideoApi.createApiService().checkRedeem(code)
    RedeemDelayTask(response, code, dialog, null).invokeSuspend(Unit)
}
