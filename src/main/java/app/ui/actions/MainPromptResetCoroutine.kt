package app.ui.actions

import ai.video.generator.text.video.ui.activity.MainActivity
import app.ui.binding.EmptyStateBinding

class MainPromptResetCoroutine(private val activity: MainActivity, private val prompt: String) {
    fun run() {
        // A null binding skips the block, but a binding of another type throws ClassCastException.
        activity.aiArtFragment?.let { fragment ->
            (fragment.binding as EmptyStateBinding?)?.scrollView?.scrollTo(0, 0)
            fragment.startObserving()
        }
        // Runs after the start above, so observing ends up stopped when the prompt is written.
        activity.aiArtFragment?.let { fragment ->
            fragment.stopObserving()
            (fragment.binding as EmptyStateBinding?)?.searchInput?.setText(prompt)
        }
    }
}
