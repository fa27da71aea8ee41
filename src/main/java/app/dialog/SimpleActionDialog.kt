package app.dialog

import ai.video.generator.text.video.R
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.figurine.ResultBridge
import app.ui.binding.SimpleActionBinding
import androidx.viewbinding.ViewBindings

/**
 * Two-button dialog. The click behaviour is supplied by FigurineNavListener, and clickHandler is
 * set by the caller before the dialog is shown.
 */
class SimpleActionDialog : AdHolder<SimpleActionBinding>() {
    var clickHandler: ResultBridge? = null

    override fun createBinding(): SimpleActionBinding {
        val view = layoutInflater.inflate(R.layout.dialog_simple_action, null, false)
        var missingId = R.id.btnClose
        val closeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.btnClose)
        if (closeButton != null) {
            missingId = R.id.btnAction
            val actionButton = ViewBindings.findChildViewById<LinearLayout>(view, R.id.btnAction)
            if (actionButton != null) {
                missingId = R.id.tvDescription
                // The two text views are only checked for presence. The binding keeps just the
                // root and the two buttons.
                if (ViewBindings.findChildViewById<TextView>(view, R.id.tvDescription) != null) {
                    missingId = R.id.tvHeadline
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tvHeadline) != null) {
                        return SimpleActionBinding(view as RelativeLayout, closeButton, actionButton)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        // Index 0 is the close button and index 1 the action button.
        binding.closeButton.setOnClickListener(FigurineNavListener(this, 0))
        binding.actionButton.setOnClickListener(FigurineNavListener(this, 1))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Outside taps and back may dismiss it, and the window is centred. window!! throws if
        // there is none.
        isCancelable = true
        dialog.window!!.setGravity(Gravity.CENTER)
        return dialog
    }
}
