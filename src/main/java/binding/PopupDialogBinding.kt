package binding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of dialog_popup (PopupDialog). */
class PopupDialogBinding(
    private val rootView: RelativeLayout,
    @JvmField val closeIcon: ImageView,
    @JvmField val upgradeText: LinearLayout,
    @JvmField val messageText: TextView,
    @JvmField val detailText: TextView,
    @JvmField val titleText: TextView,
    @JvmField val footer: TextView,
    @JvmField val primaryButton: LinearLayout,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
