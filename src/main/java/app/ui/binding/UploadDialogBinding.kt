package app.ui.binding

import ai.video.generator.text.video.R
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Binding of dialog_redeem_code (UploadDialogFragment). tintTarget is the submit button and
 * progressText the error text, under the names other callers use.
 */
class UploadDialogBinding(
    private val rootView: View,
    @JvmField val inputField: EditText,
    @JvmField val cancelButton: TextView,
    @JvmField val submitButton: TextView,
    @JvmField val errorText: TextView,
) : ViewBinding {
    @JvmField
    val tintTarget: TextView = submitButton

    @JvmField
    val progressText: TextView = errorText

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): UploadDialogBinding {
            val root = inflater.inflate(R.layout.dialog_redeem_code, null, false)
            return UploadDialogBinding(
                root, root.findViewById(R.id.inputField), root.findViewById(R.id.cancelButton),
                root.findViewById(R.id.submitButton), root.findViewById(R.id.errorText)
            )
        }
    }
}
