/*
 * Re-reads the image generation named by a reload event. It shows that generation's details dialog
 * on the main dispatcher only when the status is 0 or 3. A missing record or any other status does
 * nothing.
 */
package app.ui.actions

import ai.video.generator.text.video.model.CollectionImageReload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import app.data2.AiImageRepository

class ReloadAiImageTask(
    private val repository: AiImageRepository,
    private val reload: CollectionImageReload,
    private val activity: BaseActivity<*>
) {
    suspend fun run() {
        val gen = repository.observeImageGen(reload.imageId).firstOrNull() ?: return
        if (gen.status == 0 || gen.status == 3) {
            withContext(Dispatchers.Main) {
                ShowLiveDialogTask(activity, gen).run()
            }
        }
    }
}
