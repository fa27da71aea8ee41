/*
 * Reads the first emission of the prompt query flow into the fragment's promptList, then runs
 * DetailPlayTask on the main dispatcher.
 */
package app.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class LoadPromptsCoroutine(private val fragment: GenerateFragment) {

    suspend operator fun invoke() {
        fragment.promptList = fragment.videoGenRepository.getPromptsQueryFlow().first()
        withContext(Dispatchers.Main) { DetailPlayTask(fragment)() }
    }
}
