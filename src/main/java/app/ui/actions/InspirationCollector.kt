/*
 * Forwards each video emission for videoId from the activity's exporter to a J_2 collector.
 */
package app.ui.actions

import Ab.J_2
import ai.video.generator.text.video.ui.activity.InspirationDetailActivity
import kotlinx.coroutines.CoroutineScope

class InspirationCollector(private val activity: InspirationDetailActivity, private val videoId: Int?) {
    suspend fun collect(scope: CoroutineScope) {
        // With no videoExporter, nothing is collected and collect returns at once.
        activity.videoExporter?.observeVideoByPath(videoId)
            ?.collect(J_2(activity, videoId, scope, 1))
    }
}
