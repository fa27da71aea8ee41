/*
 * Saves the generated image at a status entry's URL for the given record; any exception is
 * reported to analytics and swallowed rather than thrown to the caller.
 */
package app.imagegen.tasks

import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.model.GenerateStatus
import ai.video.generator.text.video.service.CheckGenStatusWorker
import analytics.Analytics

suspend fun saveImageGenStatus(
    thiz: CheckGenStatusWorker,
    gen: GenerateStatus,
    imageGen: AIImageGen,
) {
    try {
        thiz.saveGeneratedImage(gen.url, true, imageGen)
    }
    catch (ex: Exception) {
        Analytics.report(ex)
    }
}
