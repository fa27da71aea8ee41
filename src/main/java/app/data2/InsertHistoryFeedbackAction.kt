package app.data2

import ai.video.generator.text.video.data.local.entities.HistoryFeedback
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that inserts one HistoryFeedback row through the repository's DAO. It takes two
 * parameters.
 */
fun InsertHistoryFeedbackAction(
    repository: VideoRepository,
    historyFeedback: HistoryFeedback
): suspend CoroutineScope.() -> Unit = {
    // Runs the insert against the database
    repository.insertHistoryFeedback(historyFeedback)
}
