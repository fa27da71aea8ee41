/*
 * Called on the main thread by LoadTrendingImageJob. It reads the image from the shared reference
 * at call time and passes it with the position to showTrendingImage.
 */
package app.ui.actions

import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import ai.video.generator.text.video.ui.activity.MainActivity
import kotlin.jvm.internal.Ref

class ShowTrendingImageJob(
    private val activity: MainActivity,
    private val imageRef: Ref.ObjectRef<TrendingAIImage>,
    private val position: Int
) {
    suspend operator fun invoke() {
        val image = imageRef.element
        activity.showTrendingImage(image, position)
    }
}
