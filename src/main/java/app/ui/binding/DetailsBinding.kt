package app.ui.binding

import ai.video.generator.text.video.R
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of dialog_details (DetailsDialog). */
class DetailsBinding(
    private val rootView: View,
    @JvmField val msgDetailsAction: TextView,
    @JvmField val tvCancel: TextView,
    @JvmField val tvTitle: TextView,
    @JvmField val btnTryItNow: TextView,
    @JvmField val imgEmoji: ImageView,
    @JvmField val tvDone: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DetailsBinding {
            val root = inflater.inflate(R.layout.dialog_details, null, false)
            return DetailsBinding(
                root, root.findViewById(R.id.msgDetailsAction), root.findViewById(R.id.tvCancel),
                root.findViewById(R.id.tvTitle), root.findViewById(R.id.btnTryItNow),
                root.findViewById(R.id.imgEmoji), root.findViewById(R.id.tvDone)
            )
        }
    }
}
