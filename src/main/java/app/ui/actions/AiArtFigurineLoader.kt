package app.ui.actions

import ai.video.generator.text.video.ui.activity.AiArtFigurineActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class AiArtFigurineLoader(
    private val activity: AiArtFigurineActivity,
    private val imageId: Int,
) {

    /**
     * Suspends until the flow emits once; a null first value ends the call without starting
     * generation.
     */
    suspend fun run() {
        // Take the first value stored for this id, then continue on the main thread.
        val imageGen = activity.run {
            aiImageGenRepository.observeImageGen(imageId).first()
        } ?: return

        withContext(Dispatchers.Main) { GenerateImageCoroutine(activity, imageGen).run() }
    }
}
