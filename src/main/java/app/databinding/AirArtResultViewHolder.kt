package app.databinding

import ai.video.generator.text.video.R
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Binding of activity_air_art_result (AirArtResultActivity), with the views ImageTargetCallback
 * and AirArtResultLoader use. (app/ui/binding/AirArtResultViewHolder.java is another layout of
 * this screen, over the Shimmer library, and stays out.)
 */
class AirArtResultViewHolder(
    private val rootView: View,
    @JvmField val placeholder: View,
    @JvmField val resultImage: ImageView,
    @JvmField val blurImage: ImageView,
    @JvmField val infoPanel: TextView,
    @JvmField val actionBar: View,
    @JvmField val titleText: TextView,
    @JvmField val backButton: View,
    @JvmField val saveButton: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AirArtResultViewHolder {
            val v = inflater.inflate(R.layout.activity_air_art_result, null, false)
            return AirArtResultViewHolder(
                v, v.findViewById(R.id.airArtResultPlaceholder), v.findViewById(R.id.airArtResultImage),
                v.findViewById(R.id.airArtResultBlur), v.findViewById(R.id.airArtResultInfo), v.findViewById(R.id.airArtResultActions),
                v.findViewById(R.id.airArtResultTitle), v.findViewById(R.id.airArtResultBack), v.findViewById(R.id.airArtResultSave)
            )
        }
    }
}
