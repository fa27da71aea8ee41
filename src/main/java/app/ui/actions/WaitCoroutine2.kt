package app.ui.actions

import app.home2.NetworkChecker

class WaitCoroutine2 {
    /**
     * Suspends until NetworkChecker.check() returns; holds no state.
     */
    suspend fun run() {
        NetworkChecker.check()
    }
}
