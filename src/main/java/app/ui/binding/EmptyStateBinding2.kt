package app.ui.binding

import ai.video.generator.text.video.R
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Binding of fragment_image_list (the collection's AI-image list): the empty state with its
 * "create now" button, and the list.
 */
class EmptyStateBinding2(
    private val rootView: LinearLayout,
    @JvmField val createButton: View,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val emptyView: View,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): EmptyStateBinding2 {
            val view = inflater.inflate(R.layout.fragment_image_list, null, false) as LinearLayout
            return EmptyStateBinding2(
                view, view.findViewById(R.id.createButton), view.findViewById(R.id.recyclerView),
                view.findViewById(R.id.emptyView)
            )
        }
    }
}
