package binding

import ai.video.generator.text.video.R
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Binding of activity_air_art_more (AirArtMoreActivity), with the views AirArtMoreClickListener
 * uses: the prompt box, its counter and the native ad frame. (app/ui/binding/InputRowBinding.java
 * is another layout of this screen, over a missing RoundCornerLayout, and stays out.)
 */
class AirArtMoreViewHolder(
    private val rootView: View,
    @JvmField val inputLayout: View,
    @JvmField val promptInput: EditText,
    @JvmField val counter: TextView,
    @JvmField val adsLayout: FrameLayout,
    @JvmField val titleText: TextView,
    @JvmField val backButton: View,
    @JvmField val proButton: View,
    @JvmField val clearButton: View,
    @JvmField val generateButton: View,
) : ViewBinding {
    /** The view whose window the keyboard belongs to. */
    val inputView: View get() = promptInput

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AirArtMoreViewHolder {
            val v = inflater.inflate(R.layout.activity_air_art_more, null, false)
            return AirArtMoreViewHolder(
                v, v.findViewById(R.id.airArtMoreInputLayout), v.findViewById(R.id.airArtMorePrompt),
                v.findViewById(R.id.airArtMoreCounter), v.findViewById(R.id.airArtMoreAds), v.findViewById(R.id.airArtMoreTitle),
                v.findViewById(R.id.airArtMoreBack), v.findViewById(R.id.airArtMorePro), v.findViewById(R.id.airArtMoreClear),
                v.findViewById(R.id.airArtMoreGenerate)
            )
        }
    }
}
