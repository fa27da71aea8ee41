package binding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import ai.video.generator.text.video.R

/** Binding of dialog_permission (PermissionDialog). */
class PermissionDialogBinding(
    private val rootView: LinearLayout,
    @JvmField val allowButton: View,
    @JvmField val closeButton: View,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): PermissionDialogBinding {
            val view = inflater.inflate(R.layout.dialog_permission, null, false) as LinearLayout
            return PermissionDialogBinding(view, view.findViewById(R.id.btnAllow), view.findViewById(R.id.btnNotNow))
        }
    }
}
