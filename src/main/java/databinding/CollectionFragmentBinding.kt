package databinding

import ai.video.generator.text.video.R
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of fragment_collection: back button, the video and image tab buttons, the tab container. */
class CollectionFragmentBinding(
    private val rootView: LinearLayout,
    @JvmField val backBtn: View,
    @JvmField val video: TextView,
    @JvmField val image: TextView,
    @JvmField val container: FrameLayout,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): CollectionFragmentBinding {
            val view = inflater.inflate(R.layout.fragment_collection, null, false) as LinearLayout
            return CollectionFragmentBinding(
                view, view.findViewById(R.id.backBtn), view.findViewById(R.id.video),
                view.findViewById(R.id.image), view.findViewById(R.id.container)
            )
        }
    }
}
