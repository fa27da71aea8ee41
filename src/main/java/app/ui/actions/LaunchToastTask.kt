package app.ui.actions

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.LaunchingAIArtActivity

// Purpose: Shows a message if the user has no subscription.
class LaunchToastTask(
    private val activity: LaunchingAIArtActivity
) {
    suspend fun run() {
        // The message is shown only when both the subscription flag and isPro() report no
        // subscription.
        if (!activity.viewModel.hasSubscription && !activity.viewModel.isPro()) {
            val message = activity.resources.getString(R.string.unlock_all_title)
            android.support.v4.media.session.a_2.y(activity, message, true)
        }
    }
}
