package binding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import ai.video.generator.text.video.R

/** Binding of dialog_no_internet (NoInternetDialog). */
class NoInternetDialogBinding(
    private val rootView: LinearLayout,
    @JvmField val okButton: View,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): NoInternetDialogBinding {
            val view = inflater.inflate(R.layout.dialog_no_internet, null, false) as LinearLayout
            return NoInternetDialogBinding(view, view.findViewById(R.id.btnNoInternetOk))
        }
    }
}
