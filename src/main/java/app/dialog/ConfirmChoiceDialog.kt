/*
 * Uses the same two-button binding as ChoiceDialog2 but inflates dialog_confirm_choice, puts an
 * ExitClickListener on each button and turns cancelling off.
 */
package app.dialog

import ai.video.generator.text.video.R
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import binding.ChoiceDialog2Binding
import callbacks.InspirationRetryAction
import androidx.viewbinding.ViewBindings

class ConfirmChoiceDialog : AdHolder<ChoiceDialog2Binding>() {
    var listener: InspirationRetryAction? = null

    override fun createBinding(): ChoiceDialog2Binding {
        // dialog_confirm_choice must provide btnFirst and btnSecond as TextViews under a
        // LinearLayout root, because it fills the shared ChoiceDialog2Binding.
        val view = getLayoutInflater().inflate(R.layout.dialog_confirm_choice, null, false)
        // Id of the view looked up last, reported if it is missing
        var missingId = R.id.btnFirst
        val firstButton: TextView? = ViewBindings.findChildViewById(view, R.id.btnFirst)
        if (firstButton != null) {
            missingId = R.id.btnSecond
            // Reached only when btnFirst was found, so missingId has already moved on to
            // btnSecond.
            val secondButton: TextView? = ViewBindings.findChildViewById(view, R.id.btnSecond)
            if (secondButton != null) {
                return ChoiceDialog2Binding(view as LinearLayout, firstButton, secondButton)
            }
        }
        val resourceName = view.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        // As in ChoiceDialog2, the second button gets 0 and the first gets 1.
        binding.secondButton.setOnClickListener(ExitClickListener(this, 0))
        binding.firstButton.setOnClickListener(ExitClickListener(this, 1))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Not cancelable, so back and outside taps leave it open.
        this.setCancelable(false)
        dialog.getWindow()!!.setGravity(17)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
