package app.textwatch

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.dialog.UploadDialogFragment

/**
 * The redeem dialog's input watcher: the redeem-code role (kind 4) of the R8-merged
 * app/textwatch/FieldTextWatcher.kt, whose other kinds are Material internals and other screens'.
 */
class RedeemCodeWatcher(private val dialog: UploadDialogFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // Whitespace-only text counts as empty: with text the tint is cleared, otherwise dark
        // grey. INVISIBLE keeps the error text's space, so the layout doesn't jump.
        val hasText = s != null && !s.isBlank()
        dialog.binding.tintTarget.backgroundTintList = if (hasText) null else ColorStateList.valueOf(Color.parseColor("#2B2B2B"))
        dialog.binding.errorText.visibility = View.INVISIBLE
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
