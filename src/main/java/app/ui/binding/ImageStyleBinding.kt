package app.ui.binding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of dialog_image_style (ImageStyleDialog). */
class ImageStyleBinding(
    private val rootView: RelativeLayout,
    @JvmField val closeButton: ImageView,
    @JvmField val actionButton: LinearLayout,
    @JvmField val promptText: TextView,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
