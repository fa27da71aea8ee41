package app.ui.actions

import ai.video.generator.text.video.ui.activity.InspirationDetailActivity

class LoadTrendingVideoTask2(
    private val activity: InspirationDetailActivity
) {
    suspend fun run() {
        val video = activity.trendingVideo!!.video
        // Takes the last path segment, stopping at ? or #: "/a/b.mp4?x=1" gives "b.mp4".
        val pattern = Regex(".*/([^/?#]+)")
        val match = pattern.find(video)
        val fileName = match?.groups?.get(1)?.value
        // Without a slash nothing is collected.
        if (fileName != null) {
            activity.videoGenRepository.observeFeedback(fileName)
                .collect(HistoryFeedbackCollector(activity))
        }
    }
}
