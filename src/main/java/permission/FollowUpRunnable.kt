package permission

import app.ui.actions.BaseActivity

/**
 * Runs 300 ms after a permission result: the system permission dialog brings the bars back, so
 * the host's bars are hidden again while its view exists.
 */
class FollowUpRunnable(private val host: BaseActivity<*>) : Runnable {
    override fun run() {
        if (host.binding != null) host.hideSystemBars()
    }
}
