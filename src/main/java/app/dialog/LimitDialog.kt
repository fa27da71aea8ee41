/*
 * Has the same shape as HintDialog but is built from dialog_limit. It requires the btnOk view,
 * binds it with the root into a RelativeBinding, and closes on that view's click or on back and
 * outside taps.
 */
package app.dialog

import ai.video.generator.text.video.R
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.ui.binding.RelativeBinding
import androidx.viewbinding.ViewBindings

class LimitDialog : AdHolder<RelativeBinding>() {
    override fun createBinding(): RelativeBinding {
        val view = getLayoutInflater().inflate(R.layout.dialog_limit, null, false)
        // A missing btnOk fails at creation with a NullPointerException naming the resource, not
        // later in setupViews.
        val button: LinearLayout? = ViewBindings.findChildViewById(view, R.id.btnOk)
        if (button == null) {
            val resourceName = view.getResources().getResourceName(R.id.btnOk)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The cast needs a RelativeLayout root, or it throws ClassCastException.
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
