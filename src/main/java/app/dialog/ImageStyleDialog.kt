package app.dialog

import ai.video.generator.text.video.R
import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.data.MoreStyle
import app.handlers.RetryCallback
import app.ui.binding.ImageStyleBinding
import androidx.viewbinding.ViewBindings

/**
 * Style dialog for a trending image, a more-style entry or a named style. Callers must set these
 * fields before the dialog is created, because setupViews reads them once during onCreateDialog.
 */
class ImageStyleDialog : AdHolder<ImageStyleBinding>() {
    var trendingImage: TrendingAIImage? = null
    var retryCallback: RetryCallback? = null
    var moreStyle: MoreStyle? = null
    var styleName: String? = null

    override fun createBinding(): ImageStyleBinding {
        val view = layoutInflater.inflate(R.layout.dialog_image_style, null, false)
        // missingId always holds the ID being checked, so the exception names the first required
        // view that is absent.
        var missingId = R.id.btnClose
        val closeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.btnClose)
        if (closeButton != null) {
            missingId = R.id.btnAction
            val actionButton = ViewBindings.findChildViewById<LinearLayout>(view, R.id.btnAction)
            if (actionButton != null) {
                missingId = R.id.tvDescription
                // This view and the last two are only checked for presence. They are not kept in
                // the binding.
                if (ViewBindings.findChildViewById<TextView>(view, R.id.tvDescription) != null) {
                    missingId = R.id.tvPrompt
                    val promptText = ViewBindings.findChildViewById<TextView>(view, R.id.tvPrompt)
                    if (promptText != null) {
                        missingId = R.id.tvHeadline
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tvHeadline) != null) {
                            missingId = R.id.tvFooter
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tvFooter) != null) {
                                return ImageStyleBinding(view as RelativeLayout, closeButton, actionButton, promptText)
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
        // The assignments below overwrite each other. When several sources are set, the priority
        // is styleName, then moreStyle, then trendingImage.
        if (trendingImage != null) {
            binding.promptText.text = trendingImage!!.name
        }

        if (moreStyle != null) {
            binding.promptText.text = moreStyle!!.prompt
        }
        if (styleName != null) {
            binding.promptText.text = styleName!!
        }

        // Index 0 only closes the dialog, and index 1 runs the launch logic in
        // ActionClickListener.
        binding.closeButton.setOnClickListener(ActionClickListener(this, 0))

        binding.actionButton.setOnClickListener(ActionClickListener(this, 1))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        isCancelable = true
        // The window is force-unwrapped and throws if the dialog has none.
        dialog.window!!.setGravity(Gravity.CENTER)
        return dialog
    }
}
