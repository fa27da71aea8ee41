package binding

import ai.video.generator.text.video.R
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/** Binding of dialog_pre_rating (ActionDialog). */
class ActionDialogBinding(
    private val rootView: LinearLayout,
    @JvmField val positiveButton: View,
    @JvmField val negativeButton: View,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ActionDialogBinding {
            val view = inflater.inflate(R.layout.dialog_pre_rating, null, false) as LinearLayout
            return ActionDialogBinding(view, view.findViewById(R.id.btnRateYes), view.findViewById(R.id.btnRateNo))
        }
    }
}
