package app.dialog

import ai.video.generator.text.video.R
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.data.ImageToVideo
import app.data.InputVideo
import app.ui.binding.TitledBinding
import androidx.viewbinding.ViewBindings

/**
 * Dialog showing a prompt with a label. Its sources must be set before creation, because
 * setupViews runs inside onCreateDialog.
 */
class TitledDialog : AdHolder<TitledBinding>() {
    var extraLabel: SearchResultCallback? = null
    var defaultText: String = ""
    var subtitleSource: InputVideo? = null
    var titleSource: ImageToVideo? = null

    override fun createBinding(): TitledBinding {
        val view = layoutInflater.inflate(R.layout.dialog_titled, null, false)
        // missingId tracks the view being looked up, so the error names the first one missing from
        // the layout.
        var missingId = R.id.btnClose
        val closeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.btnClose)
        if (closeButton != null) {
            missingId = R.id.btnAction
            val actionButton = ViewBindings.findChildViewById<LinearLayout>(view, R.id.btnAction)
            if (actionButton != null) {
                missingId = R.id.tvDescription
                if (ViewBindings.findChildViewById<TextView>(view, R.id.tvDescription) != null) {
                    missingId = R.id.tvPrompt
                    val promptText = ViewBindings.findChildViewById<TextView>(view, R.id.tvPrompt)
                    if (promptText != null) {
                        missingId = R.id.tvLabel
                        val labelText = ViewBindings.findChildViewById<TextView>(view, R.id.tvLabel)
                        if (labelText != null) {
                            missingId = R.id.tvHeadline
                            // The last two text views are only required to exist. They are not
                            // stored in the binding.
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tvHeadline) != null) {
                                missingId = R.id.tvFooter
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.tvFooter) != null) {
                                    return TitledBinding(view as RelativeLayout, closeButton, actionButton, promptText, labelText)
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        // titleSource supplies the prompt. If it is null, defaultText is shown.
        if (titleSource != null) {
            binding.promptText.text = titleSource!!.prompt
        } else {
            binding.promptText.text = defaultText
        }

        // subtitleSource runs last, so it overrides the prompt chosen above and also replaces the
        // label text.
        if (subtitleSource != null) {
            val hint = resources.getString(R.string.input_motion_o)
            binding.labelText.text = hint
            binding.promptText.text = subtitleSource!!.prompt
        }

        // Index 0 is close and index 1 is the action button. Both are handled by
        // SearchResultListener.
        binding.closeButton.setOnClickListener(SearchResultListener(this, 0))

        binding.actionButton.setOnClickListener(SearchResultListener(this, 1))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        isCancelable = true
        // The window is force-unwrapped and throws if the dialog has none.
        dialog.window!!.setGravity(Gravity.CENTER)
        return dialog
    }
}
