package binding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of dialog_choice2 (ChoiceDialog2). */
class ChoiceDialog2Binding(
    private val rootView: LinearLayout,
    @JvmField val firstButton: TextView,
    @JvmField val secondButton: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
