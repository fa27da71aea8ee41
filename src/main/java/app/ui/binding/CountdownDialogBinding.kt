package app.ui.binding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of dialog_countdown (CountdownDialog). */
class CountdownDialogBinding(
    private val rootView: RelativeLayout,
    @JvmField val closeButton: ImageView,
    @JvmField val primaryButton: LinearLayout,
    @JvmField val timerText: TextView,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
