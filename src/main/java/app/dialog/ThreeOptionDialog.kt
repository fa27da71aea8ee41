package app.dialog

import ai.video.generator.text.video.R
import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.ui.binding.ThreeOptionBinding
import androidx.viewbinding.ViewBindings

/**
 * Dialog with close, primary and secondary buttons. The three listeners are set by the caller and
 * read through ActionCallbackListener.
 */
class ThreeOptionDialog : AdHolder<ThreeOptionBinding>() {
    var firstListener: (() -> Unit)? = null
    var secondListener: (() -> Unit)? = null
    var thirdListener: (() -> Unit)? = null

    override fun createBinding(): ThreeOptionBinding {
        val view = layoutInflater.inflate(R.layout.dialog_three_option, null, false)
        // missingId follows the check in progress, so the exception message names the first absent
        // view.
        var missingId = R.id.btnClose
        val closeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.btnClose)
        if (closeButton != null) {
            missingId = R.id.btnPrimary
            val primaryButton = ViewBindings.findChildViewById<LinearLayout>(view, R.id.btnPrimary)
            if (primaryButton != null) {
                missingId = R.id.btnSecondary
                val secondaryButton = ViewBindings.findChildViewById<LinearLayout>(view, R.id.btnSecondary)
                if (secondaryButton != null) {
                    return ThreeOptionBinding(view as RelativeLayout, closeButton, primaryButton, secondaryButton)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        // Indices 0, 1 and 2 map the close, primary and secondary buttons to their listener slots.
        binding.closeButton.setOnClickListener(ActionCallbackListener(this, 0))
        binding.primaryButton.setOnClickListener(ActionCallbackListener(this, 1))
        binding.secondaryButton.setOnClickListener(ActionCallbackListener(this, 2))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // This is set after super, which resets it to true, so only the buttons close this dialog.
        isCancelable = false
        return dialog
    }
}
