package splash.ads

import ads.AdsController
import android.content.Context
import app.ui.actions.SplashTask
import coroutines.ScopeBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Show-timeout guard: once the splash time is up and no ad is showing, a left-over loading dialog is closed. */
class ShowAdTimeoutCoroutine(
    @Suppress("unused") private val context: Context,
    @Suppress("unused") private val callback: SplashTask,
) : ScopeBlock() {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(AdsController.splashTimeout)
        if (!AdsController.isShowing) {
            AdsController.splashInters?.loadingDialog?.dismiss()
        }
    }
}
