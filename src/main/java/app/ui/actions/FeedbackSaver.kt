/*
 * Passes a feedback record to FeedbackShower, first switching to the main thread so the display
 * runs there.
 */
package app.ui.actions

import ai.video.generator.text.video.data.local.entities.HistoryFeedback
import ai.video.generator.text.video.ui.activity.InspirationDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackSaver(private val activity: InspirationDetailActivity) {
    suspend fun save(feedback: HistoryFeedback) {
        // save suspends until show returns, so a collecting caller waits for each display.
        withContext(Dispatchers.Main) {
            FeedbackShower(activity, feedback).show()
        }
    }
}
