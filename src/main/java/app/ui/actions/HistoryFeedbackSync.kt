/*
 * Switches to the main dispatcher and runs an EmptySuspendCoroutine there for each feedback value
 * it receives.
 */
package app.ui.actions

import ai.video.generator.text.video.data.local.entities.HistoryFeedback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HistoryFeedbackSync() {
    suspend fun run(feedback: HistoryFeedback) {
        withContext(Dispatchers.Main) {
            EmptySuspendCoroutine().run()
        }
    }
}
