/*
 * Inflates dialog_hint into a RelativeBinding and fails at once with a NullPointerException naming
 * btnOk if that view is missing. setupViews then wires that view to dismiss.
 */
package app.dialog

import ai.video.generator.text.video.R
import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.ui.binding.RelativeBinding
import androidx.viewbinding.ViewBindings

/**
 * Single-view hint dialog whose body click dismisses it.
 */
class HintDialog : AdHolder<RelativeBinding>() {
    override fun createBinding(): RelativeBinding {
        val view = getLayoutInflater().inflate(R.layout.dialog_hint, null, false)
        // The btnOk view is stored as bodyLayout, so it must be a LinearLayout for the binding.
        val bodyLayout: LinearLayout? = ViewBindings.findChildViewById(view, R.id.btnOk)
        if (bodyLayout == null) {
            val resourceName = view.getResources().getResourceName(R.id.btnOk)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The root must be a RelativeLayout, or the cast throws ClassCastException.
        return RelativeBinding(view as RelativeLayout, bodyLayout)
    }

    override fun setupViews() {
        binding.bodyLayout.setOnClickListener { dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back and outside taps close it as well, as the body click does.
        this.setCancelable(true)
        dialog.getWindow()!!.setGravity(17)
        return dialog
    }
}
