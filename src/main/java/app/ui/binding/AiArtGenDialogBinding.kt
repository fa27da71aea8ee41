package app.ui.binding

import ai.video.generator.text.video.R
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of dialog_ai_art_gen (AiArtGenDialog). */
class AiArtGenDialogBinding(private val rootView: View, @JvmField val messageText: TextView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AiArtGenDialogBinding {
            val root = inflater.inflate(R.layout.dialog_ai_art_gen, null, false)
            return AiArtGenDialogBinding(root, root.findViewById(R.id.messageText))
        }
    }
}
