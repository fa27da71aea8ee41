/*
 * Marks one video through the repository on the IO dispatcher. It then reads a single snapshot of
 * all videos and stores it as the fragment's dataList. On the main thread, it shows btnNavStudio
 * only when that list is empty and pushes the list into the adapter. It requires the fragment's
 * repository, binding and adapter to already exist.
 */
package app.home

import ai.video.generator.text.video.data.local.entities.Video
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal suspend fun LoadVideosCoroutine(fragment: HomeFragment, video: Video) {
    val repository = fragment.videoGenRepository
    val videoId = video.id
    // The status update completes before the list is read, so the snapshot already reflects it.
    withContext(Dispatchers.IO) {
        repository.updateVideoStatus(videoId)
    }
    val videoFlow =
        fragment.videoGenRepository.observeVideos()
    // first() suspends for one emission and then stops collecting, so later changes are not
    // observed here.
    val flowList = videoFlow.first()
    val mutableList =
        flowList.toMutableList()
    fragment.dataList = mutableList
    // View and adapter changes are made on the main thread.
    withContext(Dispatchers.Main) {
        if (fragment.dataList.isEmpty()) {
            fragment.binding!!.btnNavStudio.setVisibility(
                View.VISIBLE
            )
        } else {
            fragment.binding!!.btnNavStudio.setVisibility(
                View.GONE
            )
        }
        fragment.adapter!!.videos = fragment.dataList
        // The whole list was replaced, so every item is redrawn.
        fragment.adapter!!.notifyDataSetChanged()
    }
}
