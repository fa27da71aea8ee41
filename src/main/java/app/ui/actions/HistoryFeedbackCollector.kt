package app.ui.actions

import ai.video.generator.text.video.data.local.entities.HistoryFeedback
import ai.video.generator.text.video.ui.activity.InspirationDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class HistoryFeedbackCollector(private val activity: InspirationDetailActivity) :
    FlowCollector<HistoryFeedback> {
    override suspend fun emit(value: HistoryFeedback) {
        // Each value is shown on Dispatchers.Main; emit suspends until that run returns.
        withContext(Dispatchers.Main) {
            ShowHistoryFeedbackTask(activity, value).run()
        }
    }
}
