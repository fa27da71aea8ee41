package binding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of dialog_block (ListenerDialog). */
class ListenerDialogBinding(
    private val rootView: LinearLayout,
    @JvmField val button: LinearLayout,
    @JvmField val text: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
