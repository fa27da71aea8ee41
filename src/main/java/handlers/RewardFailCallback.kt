package handlers

import analytics.Analytics
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.dialog.MessageDialogCallback
import app.dialog.TimedDialog

/**
 * ReportDialog's callback on a screen (kind 7: the detail screen): a sent report is logged with
 * its reasons and confirmed by the timed "report submitted" dialog.
 */
class RewardFailCallback(val target: FragmentActivity, val kind: Int) : MessageDialogCallback {
    override fun close() {}

    override fun onMessage(str: String) {
        Analytics.logEvent("report_video", bundleOf("reason" to str))
        TimedDialog().show(target.supportFragmentManager, "ReportSubmittedDialog")
    }
}
