/*
 * RouteGeneratedImageJob finds the trending template whose name matches the generated image's type
 * and puts it in a shared reference. It then opens the result on the main thread by one of two
 * paths, chosen by the runtime class of the calling activity. Six listed activities use
 * OpenHistoryResultTask. Any other activity uses LaunchResultActivityJob, which starts
 * AirArtResultActivity in history mode. Both paths receive the same reference and image.
 */
package app.ui.actions

import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import ai.video.generator.text.video.ui.activity.AirArtResultActivity
import ai.video.generator.text.video.ui.activity.DetailActivity
import ai.video.generator.text.video.ui.activity.FeedbackActivity
import ai.video.generator.text.video.ui.activity.LanguageActivity
import ai.video.generator.text.video.ui.activity.LaunchingAIArtActivity
import ai.video.generator.text.video.ui.activity.LaunchingActivity
import app.data2.AiImageRepository
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

class RouteGeneratedImageJob(
    private val repository: AiImageRepository,
    private val imageGen: AIImageGen,
    private val activity: BaseActivity<*>
) {
    suspend operator fun invoke() {
        val imageRef = Ref.ObjectRef<TrendingAIImage?>()
        // firstOrNull gives null when the flow completes without emitting, so the reference can
        // hold null from here.
        val entities = repository.observeTrendingByName(imageGen.type).firstOrNull()
        val entity = entities
        imageRef.element = entity

        // When the type equals the name of a default-built TrendingAIImage, a fresh default
        // instance replaces whatever the lookup found.
        if (imageGen.type == TrendingAIImage().name) {
            imageRef.element = TrendingAIImage()
        }

        // The routing depends only on these instance checks. An activity class missing from this
        // list always takes the LaunchResultActivityJob path.
        if (activity is LaunchingActivity || activity is LaunchingAIArtActivity || activity is DetailActivity
            || activity is LanguageActivity || activity is FeedbackActivity || activity is AirArtResultActivity
        ) {
            withContext(Dispatchers.Main) {
                OpenHistoryResultTask(
                    activity,
                    imageRef,
                    imageGen
                ).run()
            }
        } else {
            withContext(Dispatchers.Main) {
                LaunchResultActivityJob(
                    activity,
                    imageRef,
                    imageGen
                )()
            }
        }
    }
}
