package databinding

import ai.video.generator.text.video.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Binding of fragment_gallery, the image-to-video input (app.home.GalleryFragment): [view] is the
 * pick-an-image area, [imageView] the picked image, [button] the generate button, [countText] the
 * prompt counter; ratioGroup holds one button per aspect ratio, each tagged with its value.
 */
class ButtonBinding(
    private val rootView: View,
    @JvmField val view: View,
    @JvmField val imageView: ImageView,
    @JvmField val titleText: TextView,
    @JvmField val promptInput: EditText,
    @JvmField val countText: TextView,
    @JvmField val ratioGroup: ViewGroup,
    @JvmField val aiSoundSwitch: CompoundButton,
    @JvmField val button: View,
    @JvmField val loadingView: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ButtonBinding {
            val root = inflater.inflate(R.layout.fragment_gallery, parent, attach)
            return ButtonBinding(
                root, root.findViewById(R.id.galleryPickView), root.findViewById(R.id.galleryImageView),
                root.findViewById(R.id.galleryTitleText), root.findViewById(R.id.galleryPromptInput),
                root.findViewById(R.id.galleryCountText), root.findViewById(R.id.galleryRatioGroup),
                root.findViewById(R.id.galleryAiSoundSwitch), root.findViewById(R.id.galleryGenerateButton),
                root.findViewById(R.id.galleryLoadingView)
            )
        }
    }
}
