/*
 * Takes the first result of the trending-video query from the activity's repository and stores it
 * as a new ArrayList in activity.items. It then switches to the main thread to refresh the list.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.InspirationDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class LoadInspirationsJob(
    private val activity: InspirationDetailActivity
) {
    suspend operator fun invoke() {
        val videoGenRepository = activity.videoGenRepository
        // observable query over the trending_text_to_video table
        val listData = videoGenRepository.observeTrendingVideos()
        // first() suspends until the flow emits, and throws if the flow completes without a value.
        val listVideo = listData.first()
        // items must be set before the main-thread refresh below, since that refresh is what shows
        // it.
        activity.items = ArrayList(listVideo)
        withContext(Dispatchers.Main) {
            RefreshInspirationListTask(activity).run()
        }
    }
}
