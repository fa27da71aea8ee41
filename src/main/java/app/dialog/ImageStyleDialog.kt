package app.dialog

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
        val view = layoutInflater.inflate(2131558510, null, false)
        // missingId always holds the ID being checked, so the exception names the first required
        // view that is absent.
        var missingId = 2131361995
        val closeButton = ViewBindings.findChildViewById<ImageView>(view, 2131361995)
        if (closeButton != null) {
            missingId = 2131361977
            val actionButton = ViewBindings.findChildViewById<LinearLayout>(view, 2131361977)
            if (actionButton != null) {
                missingId = 2131362964
                // This view and the last two are only checked for presence. They are not kept in
                // the binding.
                if (ViewBindings.findChildViewById<TextView>(view, 2131362964) != null) {
                    missingId = 2131362978
                    val promptText = ViewBindings.findChildViewById<TextView>(view, 2131362978)
                    if (promptText != null) {
                        missingId = 2131362986
                        if (ViewBindings.findChildViewById<TextView>(view, 2131362986) != null) {
                            missingId = 2131362987
                            if (ViewBindings.findChildViewById<TextView>(view, 2131362987) != null) {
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
