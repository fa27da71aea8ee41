/*
 * Waits 100 ms, then runs scrollToTopTask for the given MainActivity on the main thread.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun delayedMainTask(viewModel: MainActivity) {
    delay(100)
    withContext(Dispatchers.Main) {
        scrollToTopTask(viewModel)
    }
}
