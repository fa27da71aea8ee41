package app.actions

import app.dialog.RetryCallback
import app.home.AiArtFragment
import app.home.RewardShowEventAction

/**
 * RewardFailDialog's "try again" for the AI-art tab (kind 28): shows the rewarded ad for [prompt]
 * once more, through the same step as the first try.
 */
class PromptAction(val kind: Int, private val fragment: AiArtFragment, private val prompt: String) : RetryCallback {
    override fun onRetry() {
        if (fragment.isAdded) RewardShowEventAction(fragment, prompt, false)()
    }
}
