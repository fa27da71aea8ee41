/*
 * A cancellable, centred dialog with a text field and submit and cancel buttons; submit takes the
 * trimmed field text and passes it to startUpload, while cancel only dismisses.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import androidx.core.graphics.toColorInt
import app.home.RedeemAction
import app.textwatch.RedeemCodeWatcher
import app.ui.binding.UploadDialogBinding
import app.utils.setOnClick

class UploadDialogFragment : AdHolder<UploadDialogBinding>() {
    var onDone: RedeemAction? = null

    override fun createBinding(): UploadDialogBinding {
        return UploadDialogBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        // Fixed tint for the submit button background, replacing whatever tint the layout sets.
        binding.submitButton.backgroundTintList = ColorStateList.valueOf("#2B2B2B".toColorInt())
        binding.inputField.addTextChangedListener(RedeemCodeWatcher(this))
        binding.cancelButton.setOnClick {
            dismissSafely()
        }

        binding.submitButton.setOnClick {
            // A null Editable becomes an empty string, so startUpload always gets a non-null,
            // trimmed value, possibly empty.
            val link = binding.inputField.text?.toString()?.trim().orEmpty()
            startUpload(link)
        }
    }

    /** 关闭键盘。 */
    fun hideKeyboard() {
        // Safe cast: if the service is not an InputMethodManager the hide call is skipped instead
        // of throwing.
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(binding.inputField.windowToken, 0)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        isCancelable = true
        dialog.window?.setGravity(Gravity.CENTER)
        return dialog
    }
}
