package app.ui.actions

import ai.video.generator.text.video.ui.activity.DetailActivity
import ai.video.generator.text.video.ui.activity.FeedbackActivity
import analytics.Analytics
import android.content.Intent
import android.net.Uri

/**
 * The detail screen's pre-rating answers (SaveVideoToGallery): 0 "yes" opens the store page,
 * 1 "not really" opens the feedback screen, 2 (closed) resumes playback.
 */
class ActivityAction(private val activity: DetailActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> try {
                val url = "http://play.google.com/store/apps/details?id=" + activity.packageName
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                Analytics.recordException(e)
            }
            1 -> activity.startActivity(Intent(activity, FeedbackActivity::class.java))
            else -> activity.resumePlayback()
        }
    }
}
