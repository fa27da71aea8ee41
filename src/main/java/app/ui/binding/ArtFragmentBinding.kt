package app.ui.binding

import ai.video.generator.text.video.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Binding of fragment_home2, the text-to-video input (HomeFragment2). promptView is the name other
 * callers use for promptInput; ratioGroup holds one button per aspect ratio, each tagged with its value.
 */
class ArtFragmentBinding(
    private val rootView: View,
    @JvmField val promptInput: EditText,
    @JvmField val counterText: TextView,
    @JvmField val placeholderView: View,
    @JvmField val contentView: LinearLayout,
    @JvmField val aiSoundSwitch: CompoundButton,
    @JvmField val ratioGroup: ViewGroup,
    @JvmField val generateButton: View,
) : ViewBinding {
    @JvmField
    val promptView: TextView = promptInput

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ArtFragmentBinding {
            val root = inflater.inflate(R.layout.fragment_home2, parent, attach)
            return ArtFragmentBinding(
                root, root.findViewById(R.id.promptInput), root.findViewById(R.id.counterText),
                root.findViewById(R.id.placeholderView), root.findViewById(R.id.contentView),
                root.findViewById(R.id.aiSoundSwitch), root.findViewById(R.id.ratioGroup),
                root.findViewById(R.id.generateT2vButton)
            )
        }
    }
}
