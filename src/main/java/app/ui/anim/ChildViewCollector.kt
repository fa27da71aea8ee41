package app.ui.anim

import android.view.View
import android.view.ViewGroup
import views.ChildViewSequence

class ChildViewCollector(private val view: View) {
    // Yields the view itself, then everything the child iterator walks when it is a ViewGroup.
    suspend fun SequenceScope<View>.collect() {
        yield(view)
        if(view is ViewGroup) {
            // Only ViewGroups reach this point, so the cast inside the child sequence cannot fail
            // for this view.
            val seq = ChildViewIterator(ChildViewSequence(view, 7))
            yieldAll(seq)
        }
    }
}
