package app.ui.actions

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.LaunchingAIArtActivity

// Shows the error message only while the activity's fragments are still usable.
suspend fun launchAiArtCheckCoroutine(activity: LaunchingAIArtActivity) {
    // Showing UI after state is saved or the manager is destroyed could throw or be lost, so the
    // message is skipped then.
    if (!activity.supportFragmentManager.isDestroyed && !activity.supportFragmentManager.isStateSaved) {
        app.util.showToast(
            activity, activity.resources.getString(R.string.something_went_wrong_please_try_again_s), true
        )
    }
}
