package app.ui.binding

import ai.video.generator.text.video.R
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of dialog_redeem (RedeemDialog). */
class RedeemDialogBinding(
    private val rootView: View,
    @JvmField val codeText: TextView,
    @JvmField val cancelButton: TextView,
    @JvmField val submitButton: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): RedeemDialogBinding {
            val root = inflater.inflate(R.layout.dialog_redeem, null, false)
            return RedeemDialogBinding(
                root, root.findViewById(R.id.codeText), root.findViewById(R.id.cancelButton),
                root.findViewById(R.id.submitButton)
            )
        }
    }
}
