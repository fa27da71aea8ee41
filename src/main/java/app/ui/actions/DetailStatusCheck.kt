/*
 * On the main thread, plays the DetailActivity video when its status is 3 and otherwise loads it,
 * passing forceReload on. A null video takes the load path.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.DetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun detailStatusCheck(activity: DetailActivity, forceReload: Boolean) {
    if (activity.video?.status == 3) {
        withContext(Dispatchers.Main) {
            detailPlayTask(activity)
        }
    } else {
        withContext(Dispatchers.Main) {
            detailLoadTask(activity, forceReload)
        }
    }
}
