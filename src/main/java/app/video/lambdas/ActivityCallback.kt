package app.video.lambdas

import ai.video.generator.text.video.ui.activity.MainActivity
import app.ui.actions.MainActivityAction

/**
 * The main screen's rate-dialog answer (kind 15, MainActivityAction 0): below 4 stars the feedback
 * screen opens (MainActivityAction 1), above 4 the review (MainActivityAction 2); 4 changes
 * nothing, as in the detail screen's RatingPromptCallback.
 */
class ActivityCallback(private val activity: MainActivity, private val kind: Int) : (Int) -> Unit {
    override fun invoke(rating: Int) {
        when {
            rating < 4 -> MainActivityAction(activity, 1).invoke()
            rating != 4 -> MainActivityAction(activity, 2).invoke()
        }
    }
}
