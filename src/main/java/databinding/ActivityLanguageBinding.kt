package databinding

import ai.video.generator.text.video.R
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/** View binding of activity_language: the language rows and the two native-ad slots. */
class ActivityLanguageBinding(
    private val rootView: View,
    val languageList: LinearLayout,
    val nativeLayout: NativeSlot,
    val nativeLayoutAlt: NativeSlot,
) : ViewBinding {
    override fun getRoot(): View = rootView

    /** A native-ad slot; the ad is shown in [frame]. */
    class NativeSlot(val frame: FrameLayout)

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityLanguageBinding {
            val root = inflater.inflate(R.layout.activity_language, null, false)
            return ActivityLanguageBinding(
                root, root.findViewById(R.id.language_list),
                NativeSlot(root.findViewById(R.id.native_layout)), NativeSlot(root.findViewById(R.id.native_layout_alt))
            )
        }
    }
}
