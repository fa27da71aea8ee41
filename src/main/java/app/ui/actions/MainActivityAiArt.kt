package app.ui.actions

import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import ai.video.generator.text.video.ui.activity.MainActivity
import app.data2.AiImageRepository
import app.data2.SoliDatabaseProvider

/*
 * The AI-art members the steps call on MainActivity (LoadTrendingImageJob, ShowTrendingImageJob),
 * kept beside them so MainActivity stays as it is.
 */

val MainActivity.aiImageGenRepository: AiImageRepository
    get() = AiImageRepository(SoliDatabaseProvider.getDatabase(this))

/** Shows the AI-art tab (tab [position] in menu order) and offers [image] there. */
fun MainActivity.showTrendingImage(image: TrendingAIImage, position: Int) {
    switchTab(position)
    aiArtFragment?.openTrendingImage(image)
}
