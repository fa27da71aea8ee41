/*
 * Fetches an AI image by id, resolves its trending record onto the activity, then shows the image
 * on the main thread.
 */
package app.ui.actions

import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import ai.video.generator.text.video.ui.activity.AirArtMoreActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

// Purpose: Loads AI image and trending image.
class LoadAiImageTask(
    private val activity: AirArtMoreActivity,
    private val imageId: Int
) {
    suspend fun run() {
        // Returns without any UI update if no image is emitted.
        val image = activity.aiImageRepository.observeImageGen(imageId).firstOrNull() ?: return
        // An empty code yields a new TrendingAIImage without a lookup. first() throws if the
        // trending flow completes empty.
        activity.imageTrending = if (image.code == "") {
            TrendingAIImage()
        } else {
            activity.aiImageRepository.observeTrendingByCode(image.code).first()
        }
        withContext(Dispatchers.Main) { ShowAiImageTask(activity, image).run() }
    }
}
