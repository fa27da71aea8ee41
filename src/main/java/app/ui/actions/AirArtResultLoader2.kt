/*
 * Switches to the main dispatcher before running airArtResultTask, so callers on IO dispatchers
 * such as airArtLoadCoroutine can update the activity.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.AirArtResultActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun airArtResultLoader2(activity: AirArtResultActivity, index: Int) {
    withContext(Dispatchers.Main) {
        airArtResultTask(activity, index)
    }
}
