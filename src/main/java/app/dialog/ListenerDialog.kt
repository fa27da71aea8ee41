package app.dialog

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
        val view = getLayoutInflater().inflate(2131558482, null, false)
        // Id of the view looked up last, reported if it is missing
        var missingId = 2131362003
        // The lookups run in order, and missingId moves ahead before each one, so the exception
        // names the first absent view.
        val button: LinearLayout? = ViewBindings.findChildViewById(view, 2131362003)
        if (button != null) {
            missingId = 2131362959
            val text: TextView? = ViewBindings.findChildViewById(view, 2131362959)
            if (text != null) {
                return ListenerDialogBinding(view as LinearLayout, button, text)
            }
        }
        val resourceName = view.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        binding.button.setOnClickListener {
            dismiss()
            listener?.onDismiss()
        }
        val trial = this.hasTrial
        val discount = this.hasDiscount
        // When both flags are set, the combined string wins. When neither is set, the layout's own
        // text stays.
        if (trial && discount) {
            binding.text.setText(getResources().getString(2131886651))
        } else if (trial) {
            binding.text.setText(getResources().getString(2131886649))
        } else if (discount) {
            binding.text.setText(getResources().getString(2131886430))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back press and outside taps cannot close this dialog, so only the button path leaves it.
        this.setCancelable(false)
        dialog.getWindow()!!.setGravity(17)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
