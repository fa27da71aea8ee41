/*
 * Replaces dataList with a copy of the first emitted video list, then refreshes the views through
 * RefreshVideoListCoroutine2 on the main dispatcher.
 */
package app.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

suspend fun HomeFragment.ReloadVideoGensCoroutine() {
    val data = videoGenRepository.observeVideos().first()
    dataList = data.toMutableList()
    withContext(Dispatchers.Main) {
        RefreshVideoListCoroutine2(this@ReloadVideoGensCoroutine)
    }

}
