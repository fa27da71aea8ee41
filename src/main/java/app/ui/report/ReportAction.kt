package app.ui.report

import ai.video.generator.text.video.ui.activity.InspirationDetailActivity
import androidx.lifecycle.lifecycleScope
import app.dialog.MessageDialogCallback
import app.dialog.TimedDialog
import app.ui.actions.DelayedInspirationLoad
import app.ui.actions.VideoFeedbackSender
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The inspiration feed's report dialog callback (kind 15): the reasons go to the feedback form
 * with the shown video (VideoFeedbackSender), and the "report submitted" dialog shows; a
 * follow-up job (one at a time) closes it after 3 s (DelayedInspirationLoad).
 */
class ReportAction(val activity: InspirationDetailActivity, val kind: Int) : MessageDialogCallback {
    override fun close() {}

    override fun onMessage(str: String) {
        activity.lifecycleScope.launch(Dispatchers.IO) { VideoFeedbackSender(activity, str).invoke(this) }
        TimedDialog().show(activity.supportFragmentManager, "ReportSubmittedDialog")
        val job = activity.reportJob
        if (job == null || !job.isActive) {
            activity.reportJob = activity.lifecycleScope.launch(Dispatchers.IO) { DelayedInspirationLoad(activity).invoke(this) }
        }
    }
}
