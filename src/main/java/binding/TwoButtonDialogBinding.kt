package binding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/**
 * Binding of the two-button dialogs (ConfirmDialog: dialog_confirm, PermissionDialog:
 * dialog_permission, ActionDialog: dialog_pre_rating): a text and a first and a second button.
 */
class TwoButtonDialogBinding(
    private val rootView: LinearLayout,
    @JvmField val firstButton: View,
    @JvmField val secondButton: View,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, layoutId: Int, firstId: Int, secondId: Int): TwoButtonDialogBinding {
            val view = inflater.inflate(layoutId, null, false) as LinearLayout
            return TwoButtonDialogBinding(view, view.findViewById(firstId), view.findViewById(secondId))
        }
    }
}
