package ai.video.generator.text.video.ui.activity

import ai.video.generator.text.video.data.local.entities.Video
import android.content.pm.ActivityInfo
import androidx.media3.common.MediaItem
import app.ui.actions.SaveVideoToGallery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import playback.VideoPlayerService
import java.io.File

// DetailActivity's steps, written from its calls (the app/ui/actions Detail*Task files were written
// against other member names and stay out).

/** After the reward popup: the video is saved to the gallery (SaveVideoToGallery). */
suspend fun showLimitDialogJob(activity: DetailActivity) {
    SaveVideoToGallery(activity).run()
}

/** Loads the video row [videoId], shows its prompt and plays its file when it is there. */
suspend fun refreshPromptsJob(activity: DetailActivity, videoId: Int) {
    val video = activity.repository.getVideoById(videoId).firstOrNull() ?: return
    activity.video = video
    withContext(Dispatchers.Main) {
        activity.binding?.promptMaterial?.text = video.prompt
        if (video.localPath.isNotEmpty() && File(video.localPath).exists()) {
            VideoPlayerService.player?.run {
                setMediaItem(MediaItem.fromUri(video.localPath))
                prepare()
                if (activity.autoPlay) play()
            }
        }
    }
}

/** On resume: a video that was not finished when shown is loaded again, so a finished one shows. */
suspend fun generateRecoveryCoroutine(activity: DetailActivity) {
    val video = activity.video ?: return
    if (video.status == Video.STATUS_RUNNING) refreshPromptsJob(activity, video.id)
}

/** enable turns to landscape; otherwise landscape goes back to portrait, and portrait leaves. */
fun rotateScreen(enable: Boolean, activity: DetailActivity) {
    if (enable) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    } else if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    } else {
        activity.finish()
    }
}
