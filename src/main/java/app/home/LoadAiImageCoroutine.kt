/*
 * Deletes one AI image by id on the IO dispatcher and then reloads the list. It takes a single
 * snapshot of the stored images into dataList and redraws the list on the main thread.
 */
package app.home

import ai.video.generator.text.video.data.local.entities.AIImageGen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class LoadAiImageCoroutine(
    private val viewModel: CreateFragment,
    private val aiImage: AIImageGen
) {
    suspend operator fun invoke() {
        val id = aiImage.id
        withContext(Dispatchers.IO)  {
            viewModel.aiImageRepository.aiImageDao.deleteImageGen(id)
        }
        // first() waits for one emission and then stops collecting, so later database changes do
        // not reach dataList.
        viewModel.dataList = viewModel.aiImageRepository.observeImageGens().first().toMutableList()

        withContext(Dispatchers.Main) {
            RefreshVideoListCoroutine(viewModel).invoke()
        }
    }
}
