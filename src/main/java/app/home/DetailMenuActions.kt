package app.home

import ai.video.generator.text.video.ui.activity.DetailActivity
import analytics.Analytics
import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import java.io.File

/**
 * The detail screen's role of the two-screen app.home.MenuActions (kind 4: share the video file),
 * split out because MenuActions' other kinds need the settings tab (PremiumBannerFragment), which
 * is not built.
 */
class DetailMenuActions(private val activity: DetailActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val video = activity.video
        // A non-empty imageUri marks an image-to-video result, so it is logged under a separate event.
        Analytics.logEvent(if (video != null && video.imageUri.isNotEmpty()) "click_share_i2v" else "click_share_t2v")
        val videoFile = File(video?.localPath ?: return)
        // The authority must match the provider declared as "<package>.provider".
        val videoUri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", videoFile)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.setType("video/*")
        shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(shareIntent, "Share video"))
    }
}
