/*
 * Starts a rewarded ad for the AI art flow or reacts to a failed show, with the public
 * constructor's argument order choosing the branch. The start branch passes a finishing
 * RewardResultAction and a failure instance of this class to showRewardAd. This way the same
 * prompt and rewarded flag carry into the failure path.
 */
package app.home

import ai.video.generator.text.video.ui.activity.MainActivity
import app.actions.PromptAction
import app.callbacks.SimpleCallback
import app.dialog.RewardFailDialog
import ads.AdConstants
import analytics.Analytics

// Branch 0 starts the rewarded ad, branch 1 handles a failed ad show.
class RewardShowEventAction private constructor(private val branch: Int, private val rewarded: Boolean, private val fragment: AiArtFragment, private val prompt: String) : () -> Unit {

    constructor(fragment: AiArtFragment, prompt: String, rewarded: Boolean) : this(0, rewarded, fragment, prompt)

    constructor(rewarded: Boolean, fragment: AiArtFragment, prompt: String) : this(1, rewarded, fragment, prompt)

    override fun invoke() = when (branch) {
        0 -> {
            Analytics.logEvent("ai_art_start_RV")
            (fragment.requireActivity() as MainActivity).showRewardAd(AdConstants.AI_ART_REWARD, RewardResultAction(fragment, prompt, 0), RewardShowEventAction(rewarded, fragment, prompt), SimpleCallback(17), SimpleCallback(18))
            Unit
        }

        else -> {
            Analytics.logEvent("ai_art_show_failed_RV")
            // When rewarded is true, the launching activity opens despite the failed show;
            // otherwise a RewardFailDialog is shown with PromptAction(28) as its callback.
            if (rewarded) {
                fragment.openLaunchingActivity(prompt)
            } else {
                val retryAction = PromptAction(28, fragment, prompt)
                val dialog = RewardFailDialog()
                dialog.callback = retryAction
                dialog.show(fragment.requireActivity().supportFragmentManager, "RewardFailDialog")
            }
        }
    }
}
