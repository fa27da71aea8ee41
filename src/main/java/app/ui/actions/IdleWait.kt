package app.ui.actions

import app.home2.NetworkChecker

class IdleWait {
    suspend fun run() {
        // Adds no timeout; completion depends only on `check`.
        NetworkChecker.check()
    }
}
