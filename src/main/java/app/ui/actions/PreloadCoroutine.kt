package app.ui.actions

import app.home2.NetworkChecker

suspend fun preloadCoroutine() {
    // Wraps the token check so callers can launch it as a coroutine.
    NetworkChecker.check()
}
