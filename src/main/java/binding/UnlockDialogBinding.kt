package binding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding

/** Binding of dialog_unlock (UnlockDialog). */
class UnlockDialogBinding(
    private val rootView: RelativeLayout,
    @JvmField val closeIcon: ImageView,
    @JvmField val upgradeButton: LinearLayout,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
