package app.ui.binding

import ai.video.generator.text.video.R
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of dialog_limit_premium (LimitPremiumDialog). timerText is the name other callers use for timeLimitPremium. */
class CountdownBinding(
    private val rootView: View,
    @JvmField val tabUpgrade: View,
    @JvmField val imgDismiss: ImageView,
    @JvmField val timeLimitPremium: TextView,
) : ViewBinding {
    @JvmField
    val timerText: TextView = timeLimitPremium

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CountdownBinding {
            val root = inflater.inflate(R.layout.dialog_limit_premium, null, false)
            return CountdownBinding(
                root, root.findViewById(R.id.tabUpgrade), root.findViewById(R.id.imgDismiss),
                root.findViewById(R.id.timeLimitPremium)
            )
        }
    }
}
