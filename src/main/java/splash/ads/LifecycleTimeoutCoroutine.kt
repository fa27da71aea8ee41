package splash.ads

import ads.AdsController
import android.app.Activity
import app.ui.actions.SplashTask
import coroutines.ScopeBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** After AdsController.splashTimeout, finishes the splash through the callback unless the ad is showing. */
class LifecycleTimeoutCoroutine(
    @Suppress("unused") private val activity: Activity,
    private val callback: SplashTask,
) : ScopeBlock() {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(AdsController.splashTimeout)
        if (!AdsController.isShowing) {
            AdsController.loadJob?.cancel()
            withContext(Dispatchers.Main) { callback.onFinish("") }
        }
    }
}
