package app.ui.binding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding

/** Binding of dialog_three_option (ThreeOptionDialog). */
class ThreeOptionBinding(
    private val rootView: RelativeLayout,
    @JvmField val closeButton: ImageView,
    @JvmField val primaryButton: LinearLayout,
    @JvmField val secondaryButton: LinearLayout,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
