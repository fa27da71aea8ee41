package app.ui.binding

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Binding of fragment_list_empty (the collection's video list): the "create now" studio button
 * shown when the list is empty, the button that starts a new video, and the list.
 */
class ListEmptyBinding(
    private val rootView: LinearLayout,
    @JvmField val btnNavStudio: LinearLayout,
    @JvmField val btnNavVideo: LinearLayout,
    @JvmField val listResults: RecyclerView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    /** The empty state of this list is the studio button. */
    val emptyView: LinearLayout get() = btnNavStudio
}
