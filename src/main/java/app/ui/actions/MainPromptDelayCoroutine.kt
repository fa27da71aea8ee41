/*
 * Waits 100 ms, then runs MainPromptResetCoroutine on the main thread with the given prompt.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class MainPromptDelayCoroutine(
    private val activity: MainActivity,
    private val prompt: String
) {
    suspend fun run() {
        delay(100L)
        withContext(Dispatchers.Main) {
            MainPromptResetCoroutine(activity, prompt).run()
        }
    }
}
