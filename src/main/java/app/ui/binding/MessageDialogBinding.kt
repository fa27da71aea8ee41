package app.ui.binding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of dialog_message (MessageDialog). */
class MessageDialogBinding(
    private val rootView: LinearLayout,
    @JvmField val titleText: TextView,
    @JvmField val messageText: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
