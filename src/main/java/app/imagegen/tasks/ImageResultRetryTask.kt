/*
 * Saves a generated image again by calling SaveGeneratedImageCoroutine on the IO dispatcher with
 * the image's result URL and false, and reports any exception to Crashlytics instead of passing it
 * to the caller.
 */
package app.imagegen.tasks

import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.service.CheckGenStatusWorker
import analytics.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun imageResultRetryTask(worker: CheckGenStatusWorker, aIImage: AIImageGen) {
    try {
        withContext(Dispatchers.IO) {
            SaveGeneratedImageCoroutine(worker, aIImage.urlResult, false, aIImage)
        }
    } catch (ex: Exception) {
        Analytics.crashlytics?.recordException(ex)
    }
}
