package app.ui.binding

import ai.video.generator.text.video.R
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of dialog_rate (the rating dialog, app.dialog.ProgressDialog): five stars, message, action. */
class ProgressDialogBinding(
    private val rootView: View,
    @JvmField val stepIcon1: ImageView,
    @JvmField val stepIcon2: ImageView,
    @JvmField val stepIcon3: ImageView,
    @JvmField val stepIcon4: ImageView,
    @JvmField val stepIcon5: ImageView,
    @JvmField val messageText: TextView,
    @JvmField val detailView: View,
    @JvmField val actionText: TextView,
    @JvmField val submitButton: View,
    @JvmField val closeButton: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ProgressDialogBinding {
            val root = inflater.inflate(R.layout.dialog_rate, null, false)
            return ProgressDialogBinding(
                root, root.findViewById(R.id.stepIcon1), root.findViewById(R.id.stepIcon2), root.findViewById(R.id.stepIcon3),
                root.findViewById(R.id.stepIcon4), root.findViewById(R.id.stepIcon5), root.findViewById(R.id.messageText),
                root.findViewById(R.id.detailView), root.findViewById(R.id.actionText), root.findViewById(R.id.submitButton),
                root.findViewById(R.id.closeButton)
            )
        }
    }
}
