/*
 * Waits three seconds, then reports splash initialisation as failed, unless the coroutine is
 * cancelled first.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.SplashActivity
import kotlinx.coroutines.delay

class SplashDelayTask2(private val activity: SplashActivity) {
    suspend fun run() {
        delay(3000L)
        activity.onInitFailed()
    }
}
