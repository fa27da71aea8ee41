/*
 * Reads the activity's image generation record once, then redraws the result screen on the main
 * thread.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.AirArtResultActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

class AirArtResultRefresher(private val activity: AirArtResultActivity) {
    suspend fun refresh() {
        val a = activity
        // firstOrNull takes only the first emission; gen becomes null if the flow completes empty.
        a.gen = a.aiImageRepository.observeImageGen(a.imageGenId).firstOrNull()
        withContext(Dispatchers.Main) {
            AirArtResultUpdater(a).update()
        }
    }
}
