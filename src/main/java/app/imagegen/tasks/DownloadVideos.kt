/*
 * Registers a download for each finished video URL in a generation response that has no download
 * record yet. For each new URL it creates a cache file and stores that file's path as the safe or
 * regular video path, keyed by gen.key. It then logs the generation time, enqueues the download
 * and launches an IO coroutine that watches it through startStatusFlow.
 */
package app.imagegen.tasks

import ai.video.generator.text.video.data.local.entities.Video
import ai.video.generator.text.video.model.VideoCreateResponse
import ai.video.generator.text.video.service.CheckGenStatusWorker
import analytics.Analytics
import android.util.Log
import androidx.core.os.bundleOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

private suspend fun downloadVideos(
    response: VideoCreateResponse,
    thiz: CheckGenStatusWorker,
    currentImageGen: List<Video>,
) {
    for (gen in response.datas) {
        if (gen.url.isNotEmpty()) {
            val database = thiz.databaseHolder
            // Matching is by URL only, so a URL that is already queued is not enqueued again; with
            // no database holder the lookup yields null and the entry is treated as new.
            val download = database?.getAllDownloads()?.firstOrNull { it.url == gen.url }
            if (download == null) {
                val randomId = thiz.randomId()
                val rawName =
                    Util.getFileNameFromUrl(gen.url)
                val file =
                    thiz.createCacheFile(
                        rawName,
                        randomId
                    )
                // The path is stored before the download is even enqueued.
                if (gen.safe) {
                    thiz.videoRepository.updateSafeVideoPath(
                        file.path,
                        gen.key
                    )
                } else {
                    thiz.videoRepository.updateVideoPath(
                        file.path,
                        gen.key
                    )
                }
                // Example: 12 s elapsed gives 12/5+1=3, so 15 is logged; exactly 10 s also logs
                // 15, and 0 s logs 5.
                currentImageGen.firstOrNull { it.code == gen.key }?.let { video ->
                    val diff = ((Date().time - video.time.time) / 1000).toInt()
                    // elapsed seconds bucketed into steps of 5
                    Analytics.logEvent(
                        "gen_video_time",
                        bundleOf("time_success" to (diff / 5 + 1) * 5)
                    )
                }
                // The downloader gets the name randomId_rawName, and the directory is found by
                // cutting that name out of the cache path, which relies on createCacheFile
                // returning a path that ends in it.
                val newFileName = "${randomId}_$rawName"
                val id =
                    thiz.databaseHolder?.enqueueDownload(
                        gen.url,
                        file.path.replace(newFileName, ""),
                        newFileName
                    ) ?: -1
                Log.i("CheckVideoWorker", "Download link = ${gen.url}")
                // An id of -1 (the fallback when there is no database holder) skips monitoring;
                // collection gets its own coroutine because it suspends as long as the flow keeps
                // emitting.
                if (id != -1){
                    thiz.scope.launch(Dispatchers.IO) {
                        startStatusFlow(thiz, id)
                    }
                }
            }

        }
    }
}
