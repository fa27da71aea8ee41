package app.dialog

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
        val view = layoutInflater.inflate(2131558511, null, false)
        var missingId = 2131361995
        val closeButton = ViewBindings.findChildViewById<ImageView>(view, 2131361995)
        if (closeButton != null) {
            missingId = 2131361977
            val actionButton = ViewBindings.findChildViewById<LinearLayout>(view, 2131361977)
            if (actionButton != null) {
                missingId = 2131362964
                // The two text views are only checked for presence. The binding keeps just the
                // root and the two buttons.
                if (ViewBindings.findChildViewById<TextView>(view, 2131362964) != null) {
                    missingId = 2131362986
                    if (ViewBindings.findChildViewById<TextView>(view, 2131362986) != null) {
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
