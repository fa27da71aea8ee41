/*
 * Applies generation status entries to local image records: code 0 with a URL saves the image, and
 * code -1 deletes the job's record and posts a collection reload. Any other code, or code 0
 * without a URL, is left as is.
 */
package app.imagegen.tasks

import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.model.CollectionReload
import ai.video.generator.text.video.model.GenerateStatusResponse
import ai.video.generator.text.video.service.CheckGenStatusWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

private suspend fun syncGenerateStatus(
    thiz: CoroutineScope,
    body: GenerateStatusResponse,
    currentImageGen: List<AIImageGen>,
    thiz2: CheckGenStatusWorker,
) {
    for (gen in body.data) {
        if (gen.code == 0) {
            if (gen.url.isNotEmpty()) {
                // Each save runs in its own IO coroutine on the given scope, so this function
                // returns without waiting for the saves; an entry whose jobId matches no record is
                // ignored.
                currentImageGen.firstOrNull { it.jobId == gen.jobId }?.let { imageGen ->
                    thiz.launch(Dispatchers.IO) {
                        saveImageGenStatus(thiz2, gen, imageGen)
                    }
                }
            }
        } else if (gen.code == -1) {
            thiz2.imageRepository.removeImageGen(gen.jobId)
            EventBus.getDefault()
                .post(CollectionReload(0))
        }
    }
}
