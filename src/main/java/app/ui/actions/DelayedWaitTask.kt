package app.ui.actions

import app.home2.NetworkChecker

class DelayedWaitTask {
    /**
     * Only calls NetworkChecker.check(); this class adds no delay.
     */
    suspend fun run() {
        NetworkChecker.check()
    }
}
