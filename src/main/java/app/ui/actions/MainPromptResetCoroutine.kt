/*
 * Scrolls the AI art fragment back to the top and writes the prompt into its search field. Nothing
 * happens when the activity has no such fragment.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.MainActivity

class MainPromptResetCoroutine(private val activity: MainActivity, private val prompt: String) {
    fun run() {
        activity.aiArtFragment?.let { fragment ->
            fragment.binding.scrollView.scrollTo(0, 0)
            fragment.startObserving()
        }
        activity.aiArtFragment?.let { fragment ->
            fragment.stopObserving()
            fragment.binding.searchInput.setText(prompt)
        }
    }
}
