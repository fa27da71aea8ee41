/*
 * Shows a blocking notice from dialog_block with one button and a note text chosen from two flags.
 * The button closes the dialog and then calls the listener. The dialog can't be cancelled and
 * onDismiss adds nothing, so that button is the only path here that reaches the listener.
 */
package app.dialog

import ai.video.generator.text.video.R
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import binding.ListenerDialogBinding
import androidx.viewbinding.ViewBindings

/**
 * Single-button dialog: the button dismisses it, then notifies the listener. Set hasTrial and
 * hasDiscount before setupViews runs, since they are read only there.
 */
class ListenerDialog : AdHolder<ListenerDialogBinding>() {
    var listener: DismissListener? = null
    var hasTrial: Boolean = false
    var hasDiscount: Boolean = false

    override fun createBinding(): ListenerDialogBinding {
        val view = getLayoutInflater().inflate(R.layout.dialog_block, null, false)
        // Id of the view looked up last, reported if it is missing
        var missingId = R.id.btnGotIt
        // Lookups stop at the first missing view, and missingId names it in the thrown message.
        val button: LinearLayout? = ViewBindings.findChildViewById(view, R.id.btnGotIt)
        if (button != null) {
            missingId = R.id.tvNote
            val text: TextView? = ViewBindings.findChildViewById(view, R.id.tvNote)
            if (text != null) {
                return ListenerDialogBinding(view as LinearLayout, button, text)
            }
        }
        val resourceName = view.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        binding.button.setOnClickListener {
            // Dismiss runs first, so the listener is called while the dialog is already closing. A
            // null listener makes the click just close it.
            dismiss()
            listener?.onDismiss()
        }
        val trial = this.hasTrial
        val discount = this.hasDiscount
        // Both flags pick the combined string. With neither set, tvNote keeps the text from the
        // layout.
        if (trial && discount) {
            binding.text.setText(getResources().getString(R.string.block_free_trial_and_discount))
        } else if (trial) {
            binding.text.setText(getResources().getString(R.string.block_free_trial))
        } else if (discount) {
            binding.text.setText(getResources().getString(R.string.block_discount))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        this.setCancelable(false)
        dialog.getWindow()!!.setGravity(17)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
