package binding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of dialog_countdown2 (CountdownDialog2). timerText is the name the timers use for timeText. */
class CountdownDialog2Binding(
    private val rootView: RelativeLayout,
    @JvmField val closeIcon: ImageView,
    @JvmField val confirmButton: LinearLayout,
    @JvmField val timeText: TextView,
) : ViewBinding {
    @JvmField
    val timerText: TextView = timeText

    override fun getRoot(): RelativeLayout = rootView
}
