/*
 * Loads the video named by a CollectionReload and, when its status is 0 or 3, opens the live
 * details dialog on the main thread.
 */
package app.ui.actions

import ai.video.generator.text.video.model.CollectionReload
import app.data2.VideoRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class CollectionVideoReloadCoroutine(
    private val videoGenRepository: VideoRepository,
    private val reload: CollectionReload,
    private val host: BaseActivity<*>
) {
    suspend fun run() {
        // Only the first value the flow emits is read, and a null video ends the run.
        val video = videoGenRepository.getVideoById(reload.videoId).first() ?: return
        if (video.status == 0 || video.status == 3) {
            withContext(Dispatchers.Main) {
                VideoLiveDialogCoroutine(host, video).run()
            }
        }
    }
}
