package app.ui.binding

import ai.video.generator.text.video.R
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding

/** Binding of dialog_dismiss (DismissDialog). */
class DismissBinding(private val rootView: View, @JvmField val imgBack: ImageView, @JvmField val tabOk: View) :
    ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DismissBinding {
            val root = inflater.inflate(R.layout.dialog_dismiss, null, false)
            return DismissBinding(root, root.findViewById(R.id.imgBack), root.findViewById(R.id.tabOk))
        }
    }
}
