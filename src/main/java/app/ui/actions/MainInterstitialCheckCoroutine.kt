/*
 * Preloads an interstitial when a recently started video is still in progress and the
 * "inters_popup_live" preference is on.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.MainActivity
import app.data.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import java.util.Date

class MainInterstitialCheckCoroutine(private val activity: MainActivity) {
    suspend fun run() {
        val inProgress = activity.videoGenRepository.observeInProgressVideos().first()
        val now = Date().time
        // only videos started within the last 15 hours count
        val shouldShow = !inProgress.isNullOrEmpty() && inProgress.any {
            // Example: a video started 10 hours ago gives 36,000,000 ms, which is below the limit,
            // so it counts. One started 16 hours ago gives 57,600,000 ms and does not.
            now - it.time.time < 54_000_000L
        }
        // The preference defaults to false, so nothing is preloaded until it has been set.
        if (shouldShow && AppPreferences.preferences.getBoolean("inters_popup_live", false)) {
            withContext(Dispatchers.Main) {
                PreloadInterstitialTask(activity).run()
            }
        }
    }
}
