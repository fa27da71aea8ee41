/*
 * Chooses where the gallery goes based on the newest video returned for the values 2 and 4. If
 * there are no such videos, it navigates to onboarding. If the newest one is more than 300000 ms
 * old, it runs GalleryRefreshJob; otherwise it runs LimitDialogJob.
 */
package app.home

import ai.video.generator.text.video.data.local.entities.Video
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoRouteChecker(private val galleryFragment: GalleryFragment) {
    suspend operator fun invoke() {
        val videos: List<Video> = galleryFragment.videoGenRepository.getListVideo(listOf(2, 4))
        if (videos.isNotEmpty()) {
            // reduce keeps the video with the latest time; on a tie it keeps the earlier element.
            // It is only safe because the list was checked as non-empty.
            val video = videos.reduce { acc, video ->
                if (acc.time < video.time) video else acc
            }
            val currentTime = System.currentTimeMillis()
            // For example, a video 360000 ms old exceeds 300000 and refreshes the gallery, while
            // one 120000 ms old shows the limit dialog.
            if (currentTime - video.time.time > 300000) {
                // The job is launched in the fragment's lifecycleScope, so invoke returns without
                // waiting for it.
                galleryFragment.lifecycleScope.launch(Dispatchers.Main) {
                    GalleryRefreshJob(galleryFragment, null).invoke(this, null)
                }
            } else {
                galleryFragment.lifecycleScope.launch(Dispatchers.Main) {
                    LimitDialogJob(galleryFragment, null).invoke(this, null)
                }
            }
        }else{
            galleryFragment.navigateToOnboarding()
        }
    }
}
