/*
 * Reads the current image-generation record for gen once from the repository, then passes it with
 * aspectRatio to AiImageTypeSuspend on the main thread.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal suspend fun generateImageTask(
    viewModel: MainActivity,
    gen: Int,
    aspectRatio: String?,
) {
    // first() suspends until one value arrives, then stops collecting.
    val entity = viewModel.aiImageGenRepository.observeImageGen(gen).first()
    withContext(Dispatchers.Main) {
        AiImageTypeSuspend(gen, entity, viewModel, aspectRatio)
    }
}
