package base

import ai.video.generator.text.video.data.local.entities.TrendingTextToVideo
import ai.video.generator.text.video.ui.activity.InspirationDetailActivity
import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import ai.video.generator.text.video.R
import ai.video.generator.text.video.data.local.entities.getVideo
import androidx.recyclerview.widget.RecyclerView
import playback.FeedPlayerManager
import app.ui.actions.LoadInspirationsJob
import app.util.showToast
import com.ketch.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.io.File

// The inspiration feed's steps as InspirationDetailActivity calls them.

/** The trending rows are loaded and the pager moved to the opened video (LoadInspirationsJob). */
suspend fun loadInspirationList(activity: InspirationDetailActivity) = LoadInspirationsJob(activity)()

/** The shown page's video is (re)started, once the pager has pages. */
suspend fun loadVideo(activity: InspirationDetailActivity) = withContext(Dispatchers.Main) {
    val pager = activity.mViewBinding?.pager ?: return@withContext
    if (activity.pagerAdapter.items.isNotEmpty() && !activity.unusedToggle) {
        InspirationDetailActivity.switchToPosition(activity, pager.currentItem)
    }
}

/**
 * Follows whether the shown video was reported from here (a history_feedback row under its file
 * name): the shown page's report button is hidden once it was.
 */
suspend fun loadInspirations(item: TrendingTextToVideo?, activity: InspirationDetailActivity) {
    val name = Regex(".*/([^/?#]+)").find(item?.getVideo() ?: return)?.groups?.get(1)?.value ?: return
    activity.videoGenRepository.observeFeedback(name).collect { feedback ->
        withContext(Dispatchers.Main) {
            val pager = activity.mViewBinding?.pager ?: return@withContext
            val page = (pager.getChildAt(0) as? RecyclerView)?.findViewHolderForAdapterPosition(activity.currentPosition) ?: return@withContext
            FeedPlayerManager.bind(page.itemView).reportButton.visibility = if (feedback != null) View.GONE else View.VISIBLE
        }
    }
}

/**
 * Waits for download [id] (to activity.outPutVideoPath); a finished file is copied to the
 * gallery's Movies folder. Either way the progress view goes and a toast says how it went.
 */
suspend fun waitForDownload(activity: InspirationDetailActivity, id: Int) {
    val download = activity.mBackgroundMusicPlayer!!.observeDownloadById(id)
        .first { it.status == Status.SUCCESS || it.status == Status.FAILED }
    val saved = download.status == Status.SUCCESS && saveToGallery(activity, File(activity.outPutVideoPath))
    withContext(Dispatchers.Main) {
        activity.mViewBinding?.loadingView?.visibility = View.GONE
        showToast(activity, activity.getString(if (saved) R.string.inspiration_saved else R.string.inspiration_download_failed), true)
    }
}

private fun saveToGallery(activity: InspirationDetailActivity, src: File): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, src.name)
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
        }
        val uri = activity.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        activity.contentResolver.openOutputStream(uri)?.use { out -> src.inputStream().use { it.copyTo(out) } }
    } else {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).apply { mkdirs() }
        src.copyTo(File(dir, src.name), overwrite = true)
    }
    return true
}
