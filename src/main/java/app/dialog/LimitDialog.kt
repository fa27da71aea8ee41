package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.ui.binding.RelativeBinding
import androidx.viewbinding.ViewBindings

class LimitDialog : AdHolder<RelativeBinding>() {
    override fun createBinding(): RelativeBinding {
        val view = getLayoutInflater().inflate(2131558488, null, false)
        // This is the only required child. Without it, inflation fails with that view's resource
        // name.
        val button: LinearLayout? = ViewBindings.findChildViewById(view, 2131361979)
        if (button == null) {
            val resourceName = view.getResources().getResourceName(2131361979)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return RelativeBinding(view as RelativeLayout, button)
    }

    override fun setupViews() {
        // The button dismisses the dialog.
        binding.bodyLayout.setOnClickListener { dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back and outside taps close it as well.
        this.setCancelable(true)
        dialog.getWindow()!!.setGravity(17)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
