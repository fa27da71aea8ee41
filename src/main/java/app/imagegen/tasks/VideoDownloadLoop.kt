/*
 * Walks the given videos in order and skips any whose result URL already has a successful download
 * task. For each remaining video it creates a cache file and records the file path against the
 * URL. It then saves a media row and collects that media's observe flow before moving on. Because
 * collecting waits until the flow ends, videos are handled one at a time.
 */
package app.imagegen.tasks

import ai.video.generator.text.video.data.local.entities.Video
import ai.video.generator.text.video.service.CheckGenStatusWorker
import download.DownloadState
import java.util.ArrayList

internal suspend fun videoDownloadLoop(
    aIImages: ArrayList<Video>,
    worker: CheckGenStatusWorker
) {
        for (aIImage in aIImages) {
            // skip videos that were already downloaded successfully
            val videos = worker.databaseHolder?.taskDao?.getAllTasks()
            val duplicates = videos?.firstOrNull { it.url == aIImage.urlResult && it.state == DownloadState.SUCCESS }
            if (duplicates != null) {
                continue
            }

            val fileUrl = aIImage.urlResult
            val id = worker.randomId()
            val fileName = Regex(".*/([^/?#]+)").find(fileUrl)?.groups?.get(1)?.value
            val file = worker.createCacheFile(fileName, id)

            worker.videoRepository.saveJobUrl(file.path, fileUrl)
            worker.videoRepository.updateVideoField(4, file.path)

            val mMediaQueryId = worker.databaseHolder?.saveMedia(
                fileUrl,
                 file.path.replace(id + "_" + fileName, ""),  id + "_" + fileName + ""
            ) ?: -1
            if (mMediaQueryId != -1) {
                // This suspends until the observed flow completes, so the next video waits. The
                // collector gets the media id and 1.
                worker.databaseHolder?.observeVideo(mMediaQueryId)?.collect( StatusFlowCollector2(mMediaQueryId, 1, worker)
                )
            }
        }
}
