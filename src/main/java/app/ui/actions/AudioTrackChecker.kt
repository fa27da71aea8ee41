package app.ui.actions

import ai.video.generator.text.video.ui.activity.DetailActivity
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Checks whether the loaded video contains at least one audio track via [MediaExtractor].
 * A failed check counts as having audio; the result is passed to the activity on the main thread.
 */
suspend fun audioTrackChecker(activity: DetailActivity) {
    // Without a video, nothing is reported to the activity.
    val video = activity.video ?: return
    val uri = Uri.parse(video.localPath)
    val hasAudio = try {
        val extractor = MediaExtractor().apply { setDataSource(activity, uri, null) }
        // True at the first track whose MIME type starts with "audio/"; a file with zero tracks
        // gives false.
        val audioIndex = (0 until extractor.trackCount).any { i ->
            val t = extractor.getTrackFormat(i)
            // A track with no MIME key counts as non-audio.
            t.getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
        }
        audioIndex
    } catch (e: Exception) {
        true
    }
    withContext(Dispatchers.Main) {
        activity.showPremiumIcon(hasAudio, activity)
    }
}
