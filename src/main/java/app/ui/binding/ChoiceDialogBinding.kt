package app.ui.binding

import ai.video.generator.text.video.R
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of dialog_choice (ChoiceDialog). */
class ChoiceDialogBinding(
    private val rootView: View,
    @JvmField val closeButton: ImageView,
    @JvmField val firstChoice: TextView,
    @JvmField val secondChoice: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ChoiceDialogBinding {
            val root = inflater.inflate(R.layout.dialog_choice, null, false)
            return ChoiceDialogBinding(
                root, root.findViewById(R.id.closeButton), root.findViewById(R.id.firstChoice),
                root.findViewById(R.id.secondChoice)
            )
        }
    }
}
