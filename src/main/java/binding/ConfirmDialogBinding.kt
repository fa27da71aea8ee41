package binding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import ai.video.generator.text.video.R

/** Binding of dialog_confirm (ConfirmDialog). */
class ConfirmDialogBinding(
    private val rootView: LinearLayout,
    @JvmField val confirmButton: View,
    @JvmField val cancelButton: View,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ConfirmDialogBinding {
            val view = inflater.inflate(R.layout.dialog_confirm, null, false) as LinearLayout
            return ConfirmDialogBinding(view, view.findViewById(R.id.btnConfirm), view.findViewById(R.id.btnCancelConfirm))
        }
    }
}
