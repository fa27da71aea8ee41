/*
 * After 15 seconds, shows the consent dialog unless loadStarted is already true. getAndSet sets
 * the flag and tests its old value atomically.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.SplashActivity
import kotlinx.coroutines.delay

internal suspend fun splashDelayTask(viewModel: SplashActivity) {
    delay(15000)
    if (!viewModel.loadStarted.getAndSet(true)) {
        viewModel.showConsentDialog()
    }
}
