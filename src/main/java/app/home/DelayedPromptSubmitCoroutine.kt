/*
 * Waits 100 ms, then runs AirArtResultTask for the prompt on the main dispatcher, passing null as
 * its first argument.
 */
package app.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DelayedPromptSubmitCoroutine(private val prompt: String, private val fragment: ResultsFragment) {

    suspend operator fun invoke() {
        delay(100L)
        withContext(Dispatchers.Main) { AirArtResultTask(null, prompt, fragment)() }
    }
}
