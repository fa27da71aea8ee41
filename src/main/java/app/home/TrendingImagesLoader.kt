/*
 * Loads trending images, keeps those with active equal to 1, attaches each one's style inputs,
 * then refreshes the list on the main thread.
 */
package app.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class TrendingImagesLoader(val owner : AiArtFragment) {

    suspend fun run() {
        val res = (owner.aiImageGenRepository.observeTrendingImages().first() ?: emptyList())
            .filter { it.active == 1 }

        // owner.items is replaced before the inputs are attached, so for a while it holds images
        // still lacking their new inputs.
        owner.items = ArrayList(res)
        for (img in owner.items) {
            val inputs = owner.aiImageGenRepository.observeInputsByStyle(img.name).first() ?: emptyList()
            img.listInput = ArrayList(inputs)
        }
        withContext(Dispatchers.Main) {
            ImageListSyncJob(owner = owner).run()
        }
    }
}
