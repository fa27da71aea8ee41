/*
 * Starts the video and image timeout checks as two sibling coroutines in the receiver scope, so
 * they run concurrently. Only the image job is returned, so joining it does not wait for the video
 * check.
 */
package app.imagegen.tasks

import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.data.local.entities.Video
import ai.video.generator.text.video.service.CheckGenStatusWorker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CoroutineScope.launchTimeouts(videos: List<Video>?, worker: CheckGenStatusWorker, videoFlag: Ref.BooleanRef, images: List<AIImageGen>?, imageFlag: Ref.BooleanRef): Job {
    launch {
        timeoutVideos(videos, worker, videoFlag)
    }
    return launch {
        timeoutImages(images, worker, imageFlag)
    }
}
