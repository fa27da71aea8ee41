/*
 * Handles one status poll response item by item. An item with code 0 and a URL not yet downloaded
 * gets a cache file. Its job then gets that file path and status 4, a media row is saved, and a
 * save is launched in the given scope. An item with code -1 sets its job status to 1 and posts a
 * collection reload event. Other codes are ignored.
 */
package app.imagegen.tasks

import ai.video.generator.text.video.model.CollectionReload
import ai.video.generator.text.video.model.GenerateStatusResponse
import ai.video.generator.text.video.service.CheckGenStatusWorker
import download.DownloadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

internal suspend fun statusPollContinuation(
    response: GenerateStatusResponse,
    worker: CheckGenStatusWorker,
    scope: CoroutineScope
) {
        for (item in response.data) {
            when (item.code) {
                0 -> {
                    // An empty URL means there is nothing to fetch yet, so the item is skipped.
                    if (item.url.isEmpty()) continue
                    // skip results that were already downloaded successfully
                    val videos = worker.databaseHolder?.taskDao?.getAllTasks()
                    val duplicates =
                        videos?.firstOrNull { it.url == item.url && it.state == DownloadState.SUCCESS }
                    if (duplicates != null) {
                        continue
                    }

                    val fileUrl = item.url
                    val id = worker.randomId()
                    // Takes the last path segment without query or fragment, so
                    // ".../v/clip.mp4?t=1" gives "clip.mp4"; the result is null if nothing
                    // matches.
                    val fileName = Regex(".*/([^/?#]+)").find(fileUrl)?.groups?.get(1)?.value

                    val file = worker.createCacheFile(fileName, id)

                    worker.videoRepository.saveJobFile(file.path, item.jobId)
                    worker.videoRepository.updateJobStatus(4, item.jobId)

                    // The directory is the cache path with the id_fileName part removed. The
                    // result is -1 when databaseHolder is null.
                    val mMediaQueryId = worker.databaseHolder?.saveMedia(
                        fileUrl,
                        file.path.replace(id + "_" + fileName, ""), id + "_" + fileName + ""
                    ) ?: -1
                    if (mMediaQueryId != -1) {
                        // This is launched and not awaited, so the loop moves on to the next item
                        // while the save runs on IO.
                        scope.launch(Dispatchers.IO) {
                            StatusFlowSave(worker, mMediaQueryId)
                        }
                    }
                }

                -1 -> {
                    worker.videoRepository.updateJobStatus(1, item.jobId)
                    EventBus.getDefault().post(CollectionReload(0))
                }
            }
        }
}
