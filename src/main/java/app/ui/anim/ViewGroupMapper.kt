package app.ui.anim

import android.view.View
import android.view.ViewGroup
import views.ChildViewSequence

// Maps a view to the sequence of its children, or null when it is not a ViewGroup.
object ViewGroupMapper : (View) -> Sequence<View>? {
    override fun invoke(view: View): Sequence<View>? {
        val viewGroup = view as? ViewGroup ?: return null
        // A plain View yields null rather than an empty sequence, so callers can tell leaves from
        // empty groups.
        return ChildViewSequence(
            viewGroup, 7
        )
    }
}
