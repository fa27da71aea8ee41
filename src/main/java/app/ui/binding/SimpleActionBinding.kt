package app.ui.binding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding

/** Binding of dialog_simple_action (SimpleActionDialog). */
class SimpleActionBinding(
    private val rootView: RelativeLayout,
    @JvmField val closeButton: ImageView,
    @JvmField val actionButton: LinearLayout,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
