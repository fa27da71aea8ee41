/*
 * Finds the trending entry whose name matches the image's type, or null if the flow completes
 * without emitting. It then opens the result screen on the main thread.
 */
package app.home

import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

class LoadTrendingImageCoroutine(
    private val viewModel: CreateFragment,
    private val aiImage: AIImageGen
) {
    suspend operator fun invoke() {
        // The mutable holder is passed along, and OpenAiResultCoroutine reads element from it.
        val trendingAIImage = Ref.ObjectRef<Any?>()
        trendingAIImage.element = viewModel.aiImageRepository.observeTrendingByName(aiImage.type).firstOrNull()
        // When the type equals the name of a default TrendingAIImage, a fresh default instance
        // replaces whatever the lookup returned.
        if (aiImage.type == TrendingAIImage().name) {
            trendingAIImage.element = TrendingAIImage()
        }
        withContext(Dispatchers.Main) {
            OpenAiResultCoroutine(viewModel, trendingAIImage, aiImage).invoke()
        }
    }
}
