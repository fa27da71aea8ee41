/*
 * Finds the trending image for a prompt code and shows it at a position. An empty prompt keeps a
 * default TrendingAIImage. Otherwise the first emission of observeTrendingByCode is used, and
 * ShowTrendingImageJob displays it on the main thread.
 */
package app.ui.actions

import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import ai.video.generator.text.video.ui.activity.MainActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class LoadTrendingImageJob(
    private val position: Int,
    private val activity: MainActivity,
    private val prompt: String
) {
    suspend operator fun invoke() {
        val imageRef = Ref.ObjectRef<TrendingAIImage>()
        imageRef.element = TrendingAIImage()
        if (prompt != "") {
            // first() suspends until a matching emission arrives, and throws if the flow completes
            // empty, so the show step is then never reached.
            imageRef.element = activity.aiImageGenRepository.observeTrendingByCode(prompt).first()
        }
        withContext(Dispatchers.Main) {
            ShowTrendingImageJob(
                activity,
                imageRef,
                position
            )()
        }
    }
}
