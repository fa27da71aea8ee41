/*
 * Takes the first trending image the repository flow emits for the tapped image's code, or null if
 * the flow ends without emitting. It then switches to the main dispatcher to route the tap with
 * that result.
 */
package app.home

import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

suspend fun LoadImageCoroutine(createFragment: CreateFragment, aiImage: AIImageGen) {
    val foundImage = Ref.ObjectRef<TrendingAIImage?>()
    foundImage.element = createFragment.aiImageRepository.observeTrendingByCode(aiImage.code).firstOrNull()
    withContext(Dispatchers.Main) {
        ImageGenClickCoroutine(foundImage, aiImage, createFragment)
    }
}
