package app.dialog

import ai.video.generator.text.video.SoliText2VideoApplication
import ai.video.generator.text.video.model.CheckRedeemResponse
import android.view.View
import app.data.AppPreferences

/**
 * The redeem dialog's answer to the backend's check (posted by [RedeemDelayTask]; the role of its
 * merged runnable): an accepted code is stored as "redeem_code" (the premium gate reads it), the
 * app applies it and the dialog closes and reports it; a refused code shows the dialog's error.
 */
class RedeemResultRunnable(
    private val response: CheckRedeemResponse,
    private val code: String,
    private val dialog: UploadDialogFragment,
) : Runnable {
    override fun run() {
        // Posted a second later: the dialog may be gone by then.
        if (!dialog.isAdded || dialog.isRemoving) return
        if (response.success) {
            AppPreferences.preferences.edit().putString("redeem_code", code).apply()
            SoliText2VideoApplication.onRedeemed()
            dialog.dismissSafely()
            dialog.onDone?.invoke()
        } else {
            dialog.binding.errorText.visibility = View.VISIBLE
        }
    }
}
