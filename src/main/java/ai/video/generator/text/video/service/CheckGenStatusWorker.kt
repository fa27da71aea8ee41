/*
 * Runs as a WorkManager foreground job that polls a generation service once a second, for up to 15
 * minutes, until the database holds no in-progress videos or image jobs. Each poll reads the
 * pending rows, updates the ongoing notification with their count, and posts their job ids to the
 * status endpoint. Failed and errored video jobs are marked as errors, while finished ones are
 * downloaded into the cache with the app's Ketch download manager, checked for NSFW content by a
 * frame near their end, and written back to their row by file path. The worker's state is set up
 * in runWork and createForegroundInfo before the poll loop reads it, and every step is a companion
 * function that takes the worker.
 */
package ai.video.generator.text.video.service

import ai.video.generator.text.video.R
import ai.video.generator.text.video.SoliText2VideoApplication
import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.data.local.entities.Video
import ai.video.generator.text.video.model.CheckNSFWOutput
import ai.video.generator.text.video.model.CollectionReload
import ai.video.generator.text.video.model.GenerateStatus
import ai.video.generator.text.video.model.GenerateStatusResponse
import ai.video.generator.text.video.model.IN_PROCESS_STATUS
import ai.video.generator.text.video.model.VIDEO_COMPLETED_STATUS
import ai.video.generator.text.video.model.VIDEO_ERROR_STATUS
import ai.video.generator.text.video.model.VIDEO_NULL_STATUS
import ai.video.generator.text.video.model.VideoCreateRequest
import ai.video.generator.text.video.model.VideoCreateResponse
import analytics.Analytics
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.api.VideoApi
import com.google.gson.Gson
import com.ketch.Ketch
import com.ketch.Status
import download.DownloadedVideo
import image.ImageFileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import app.data2.AiImageRepository
import app.data2.SoliDatabaseProvider
import app.data2.VideoRepository
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.coroutines.coroutineContext

/**
 * The worker only delegates to the companion functions, which reach its private fields through the
 * worker argument.
 */
class CheckGenStatusWorker(val appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {

    /**
     * Cancelled by cleanup.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Assigned only in createForegroundInfo. updateProgress calls notify on it without a check, so
     * the foreground info must be built before polling starts.
     */
    private lateinit var mNotificationManager: NotificationManager
    private lateinit var videoRepository: VideoRepository
    private lateinit var imageRepository: AiImageRepository

    /**
     * The notification built for the foreground info. updateProgress posts it again each poll
     * under the same id, with the new status text.
     */
    private var notification: Notification? = null
    private var remoteViews: RemoteViews? = null

    /**
     * Set by updateProgress when nothing is left in progress. The poll loop reads it after each
     * round to stop.
     */
    private var finished: Boolean = false


    /**
     * The app's Ketch download manager, taken from the application in runWork. When it is null,
     * downloadResult returns without downloading anything.
     */
    private var databaseHolder : Ketch? = null

    override suspend fun doWork(): Result {
        return runWork(this)
    }

    /**
     * Called both when polling finds nothing left and in runWork's finally block, so it may run
     * twice. Removing the notification with the foreground id clears the status shown to the user.
     */
    fun cleanup() {

        try {
            scope.cancel()
            if (::mNotificationManager.isInitialized) {
                mNotificationManager.cancel(45879)
            }
        } catch (e: Exception) {
            Log.e("CheckVideoWorker", "Cleanup error: ${e.message}")
        }


    }

    /**
     * Builds the ongoing, low-importance status notification and wraps it for WorkManager under id
     * 45879, which updateProgress reuses so that later updates replace it. It must run before
     * polling, because it is the only place mNotificationManager is set.
     */
    fun createForegroundInfo(): ForegroundInfo {
        mNotificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val channelId = "AI_generating_status"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The channel is created once per install. Later calls find it and skip creation, so
            // the name and importance are not updated on an existing channel.
            if (mNotificationManager.getNotificationChannel(channelId) == null) {
                val channel = NotificationChannel(
                    channelId, appContext.getString(R.string.ai_generating_status),
                    NotificationManager.IMPORTANCE_LOW)

                channel.description = appContext.getString(R.string.ai_generating_status)
                mNotificationManager.createNotificationChannel(channel)
            }
        }
        // The custom layout holds the status line. updateProgress rewrites that line through this
        // same remoteViews field.
        remoteViews = RemoteViews(appContext.getPackageName(),
            R.layout.layout_notification_odk
        ).also {
            it.setTextViewText(
                R.id.tvStatus,
                appContext.resources.getString(R.string.generating_ai_in_the_background)
            )
        }


        val builder = NotificationCompat.Builder(appContext, channelId)

        // Fall back to the system icon when the app drawable cannot be loaded
        val iconResId = try {
            if (ContextCompat.getDrawable(appContext, R.drawable.ic_camera_vector) != null) {
                R.drawable.ic_camera_vector
            } else {
                android.R.drawable.ic_dialog_info
            }
        } catch (e: Exception) {
            android.R.drawable.ic_dialog_info
        }

        builder.setSmallIcon(iconResId)
        builder.setContentTitle(appContext.resources.getString(R.string.ai_generating_status))
        builder.setDefaults(Notification.DEFAULT_LIGHTS)
        builder.setSound(null)
        builder.setVibrate(null)
        builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        builder.setAutoCancel(false)
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        builder.setCategory(Notification.CATEGORY_SERVICE)
        builder.setOngoing(true)
        builder.setShowWhen(true)
        builder.setCustomContentView(remoteViews)
        builder.setWhen(System.currentTimeMillis())

        val notification = builder.build()
        this.notification = notification
        val id = 45879
        // From Android Q on, a foreground service type must be given. This worker declares data
        // sync, and older versions pass 0.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(id, notification, 0)
        }
    }




    companion object {

        /**
         * Sends the videos' codes in a single request. Any failure, whether in the call or during
         * the downloads and checks in processVideoCreation, is logged and reported but not
         * rethrown, so the caller cannot tell that nothing was stored.
         */
        suspend fun requestVideoCreation(worker: CheckGenStatusWorker,
            listVideo: List<Video>) {

            val codeList: List<String> = listVideo.map { it.code }

            val json = Gson().toJson(VideoCreateRequest(codeList))
            val body =
                json.toRequestBody("application/json".toMediaTypeOrNull())

            try {
                val videoCreateResponse : VideoCreateResponse = VideoApi.createApiService().createVideo(body)
                coroutineScope {
                    processVideoCreation(worker,videoCreateResponse, listVideo)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Analytics.errorReporter?.recordException(e)
            }

        }

        /**
         * Posts the image jobs' ids as {"ids": [...]} to the same status endpoint used for videos.
         * An empty reply returns early, and errors are reported and swallowed so that polling goes
         * on.
         */
        suspend fun requestImageStatus(worker: CheckGenStatusWorker,listImageJobId: List<AIImageGen>) {
            val listId: List<String> = listImageJobId.map { it.jobId}

            val map = mapOf("ids" to listId)
            val json = Gson().toJson(map)
            val body = json.toRequestBody("application/json".toMediaTypeOrNull())

            try {
                val generateStatusResponse : GenerateStatusResponse = VideoApi.createApiService().getGenerateStatus(body)
                if (generateStatusResponse.data.isEmpty()) {
                    return
                }
                coroutineScope {
                    refreshImagesFromResponse(generateStatusResponse,listImageJobId,worker)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                Analytics.errorReporter?.recordException(e)
            }

        }

        /**
         * Posts the in-progress videos' job ids as {"ids": [...]}. An exception raised anywhere in
         * refreshVideosFromResponse, including a failed download or a frame image that cannot be
         * prepared, ends this round for the remaining jobs. It is caught here, so the next poll
         * tries again with whatever rows are still in progress.
         */
        suspend fun requestVideoStatus(worker: CheckGenStatusWorker, listInProgressVideo: List<Video>) {

            val listJobId: List<String> = listInProgressVideo.map { it.jobId}

            val map = mapOf("ids" to listJobId)
            val json = Gson().toJson(map)
            val body = json.toRequestBody("application/json".toMediaTypeOrNull())

            try {
                val generateStatusResponse : GenerateStatusResponse = VideoApi.createApiService().getGenerateStatus(body)
                if (generateStatusResponse.data.isEmpty()) {
                    return
                }
                coroutineScope {
                    refreshVideosFromResponse(generateStatusResponse, worker)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Analytics.errorReporter?.recordException(e)
            }

        }

        /**
         * Passes the row ids of the given images, not their job ids, to the repository's status
         * update.
         */
        suspend fun refreshImages(worker: CheckGenStatusWorker,listImageSuccess: List<AIImageGen>) {
            val imageIds: List<Int> = listImageSuccess.map { it.id }
            worker.imageRepository.updateImageGenStatus(imageIds)
        }

        /**
         * Passes the videos' codes to the repository's field update.
         */
        suspend fun refreshVideos(worker: CheckGenStatusWorker,listVideoInProcessing: List<Video>) {
            worker.videoRepository.updateVideoField(listVideoInProcessing.map { it.code })
        }

        /**
         * Sets up the worker's state in the order later steps need it: the download manager, the
         * repositories, and then the foreground notification, which also initializes the
         * notification manager. Only then does polling start. When the 15-minute limit is reached,
         * withTimeout throws TimeoutCancellationException, which the catch turns into
         * Result.failure. A normal end of the loop gives Result.success.
         */
        suspend fun runWork(worker: CheckGenStatusWorker): Result {
            return try {
                Log.e("CheckVideoWorker", "CheckVideoWorker start....")

                // The app's download manager fetches the finished results.
                worker.databaseHolder = (worker.applicationContext as SoliText2VideoApplication).mediaCacheManager

                val database = SoliDatabaseProvider.getDatabase(worker.appContext)

                worker.videoRepository = VideoRepository(database)
                worker.imageRepository = AiImageRepository(database)


                // Promoting to foreground before the long poll keeps the job visible while it
                // runs.
                worker.setForeground(worker.createForegroundInfo())


                val startTime = System.currentTimeMillis()
                withTimeout(15 * 60 * 1000L) {
                    pollNotifications(startTime,worker)
                }
                Result.success()
            } catch (e: Exception) {
                Log.e("CheckVideoWorker", "CheckVideoWorker Failed: ${e.message}")
                Result.failure()
            } finally {
                worker.cleanup()
            }
        }

        /**
         * Moves the frame extraction, upload and database writes of processVideo onto the IO
         * dispatcher.
         */
        suspend fun runInBackground(
            worker: CheckGenStatusWorker,
            download: DownloadedVideo
        ) {
            withContext(Dispatchers.IO) {
                processVideo(worker,download)
            }
        }

        /**
         * Classifies one downloaded video. A frame is read at 90% of its length and uploaded for
         * an NSFW check. Status 3 is stored if the check flags the frame, or status 0 if the file
         * is still present. Either way, an analytics event is logged and CollectionReload is
         * posted with the row's id. If no frame can be read, or the check returns a code other
         * than 0, the row is left as it was. If the frame image cannot be prepared, the call
         * throws.
         */
        suspend fun processVideo(worker: CheckGenStatusWorker,
            download: DownloadedVideo) {
                        // dirPath must end with a separator. downloadResult builds it that way, so
                        // the two parts join into a full path.
                        val videoFilePath = "${download.dirPath}${download.fileName}"

                        var bitmapImage: Bitmap? = null
                        val mediaMetadataRetriever = MediaMetadataRetriever()
                        try {
                            mediaMetadataRetriever.setDataSource(videoFilePath)
                            // The duration metadata is in milliseconds, while getFrameAtTime takes
                            // microseconds, so multiplying by 900 picks 90% of the length. For
                            // example, 10000 ms becomes 9,000,000 µs, which is 9 s into the video.
                            val thumbInterval =
                                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
                            if (thumbInterval != null) {
                                bitmapImage = mediaMetadataRetriever.getFrameAtTime(
                                    thumbInterval * 900, MediaMetadataRetriever.OPTION_CLOSEST
                                )?.copy(Bitmap.Config.ARGB_8888,true)
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            Analytics.errorReporter?.recordException(ex)
                        } finally {
                            // The retriever is released even when reading the frame fails.
                            mediaMetadataRetriever.release()
                        }

                        // Without a frame, nothing below runs, so the row keeps its current
                        // status.
                        bitmapImage?.let { bitmap ->
                            val canonicalImage = ImageFileUtils.prepareUploadImage(
                                worker.applicationContext,
                                bitmap,
                                "video_frame_output"
                            ) ?: error("Failed to canonicalize video frame image")

                            val imagePart = ImageFileUtils.prepareForUpload(
                                worker.applicationContext,
                                File(canonicalImage.info.path)
                            ).part
                            try {
                                val output: CheckNSFWOutput = VideoApi.createApiService().checkNsfwOutput(imagePart)
                                if (output.code != 0) {
                                    return
                                }

                                if (output.data.isNSFW) {
                                    // The row is found by its downloaded file path, which
                                    // downloadResults or processVideoCreation stored before the
                                    // download started.
                                    worker.videoRepository.updateStatusByPath(3, videoFilePath)
                                    val video = worker.videoRepository.observeVideoByPath(3, videoFilePath).firstOrNull()
                                    delay(500L)
                                    if (video != null) {
                                        // A non-empty imageUri marks an image-to-video row, which
                                        // picks the i2v event name over the t2v one.
                                        if (video.imageUri.length > 0) {
                                            Analytics.logEvent("result_i2v_nsfw", bundleOf("type" to "local"))
                                        } else {
                                            Analytics.logEvent("result_t2v_nsfw", bundleOf("type" to "local"))
                                        }
                                        EventBus.getDefault().post(CollectionReload(video.id))
                                    }
                                    return
                                }

                                val file = File(videoFilePath)
                                // If the file has disappeared since the download, the row is not
                                // marked done.
                                if (!file.exists()) {
                                    return
                                }
                                worker.videoRepository.updateStatusByPath(0, videoFilePath)
                                val video = worker.videoRepository.observeVideoByPath(0, videoFilePath).firstOrNull()
                                delay(500L)
                                if (video != null) {
                                    if (video.imageUri.length > 0) {
                                        Analytics.firebaseAnalytics?.logEvent("result_i2v_complete", null)
                                        Log.d("@@@XXX", "Event: " + "result_i2v_complete")
                                    } else {
                                        Analytics.firebaseAnalytics?.logEvent("result_t2v_complete", null)
                                        Log.d("@@@XXX", "Event: " + "result_t2v_complete")
                                    }
                                    EventBus.getDefault().post(CollectionReload(video.id))
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Analytics.errorReporter?.recordException(e)
                            }
                        }
        }


        /**
         * With no filename, it builds a timestamp name such as
         * Soli_<yyyyMMddhhmmssSSS><nameA>.mp4, where hh is the 12-hour hour. Otherwise it prefixes
         * the given name. For example, nameA "Ab3" and filename "clip.mp4" give "Ab3_clip.mp4" in
         * the cache dir.
         */
        fun createCacheFile(worker: CheckGenStatusWorker,filename: String?, nameA: String?): File {
            val cw = ContextWrapper(worker.applicationContext)
            return if (filename == null) {
                val ms = SimpleDateFormat("yyyyMMddhhmmssSSS")
                val timeMs = ms.format(Date())
                val realFilename = "Soli_$timeMs$nameA.mp4"
                Log.e("@@@XXX", "Filename = $realFilename")
                File(cw.cacheDir, realFilename)
            } else {
                File(cw.cacheDir, "${nameA}_$filename")
            }
        }

        private const val NOTIFICATION_ID = 45879

        /**
         * Runs one poll per second until the work is cancelled (including by the 15-minute
         * timeout) or a poll sets finished.
         */
        private suspend fun pollNotifications(
            startTime: Long,
            genSeamlessWorker: CheckGenStatusWorker
        ) {
            while (coroutineContext.isActive) {
                updateProgress(genSeamlessWorker)

                if (genSeamlessWorker.finished) {
                    break
                }

                delay(1000L)
            }
        }

        suspend fun updateProgress(
            genSeamlessWorker: CheckGenStatusWorker
        ) {
            // Each poll takes a single snapshot from the database flows, so rows changed by the
            // previous round are reread here.
            val listVideoInProgress = genSeamlessWorker.videoRepository.observeInProgressVideos().firstOrNull()
            val listImageInProgress = genSeamlessWorker.imageRepository.observeImageGensByStatus(listOf(2, 4)).firstOrNull()
            // Both lists must be non-null and empty to stop here. A null list falls through to the
            // check at the end.
            if (listVideoInProgress?.isEmpty() == true && listImageInProgress?.isEmpty() == true) {
                genSeamlessWorker.finished = true
                genSeamlessWorker.cleanup()
                Log.e("CheckVideoWorker", "CheckVideoWorker listVideoProgress is empty")

                return
            }

            // Videos and image jobs are counted together in a single number. For example, 2 videos
            // and 1 image give 3, which selects the plural text formatted with 3. A total of
            // exactly 1 selects the singular text.
            val totalCount =  (listVideoInProgress?.size ?: 0) + (listImageInProgress?.size ?: 0)
            val text = if (totalCount == 1) {
                genSeamlessWorker.appContext.resources.getString(R.string.text_text_this_video_is_being_generated)
            } else {
                String.format(genSeamlessWorker.appContext.resources.getString(R.string.text_count_videos_are_being_generated), totalCount)
            }
            genSeamlessWorker.remoteViews?.setTextViewText(R.id.tvStatus, text)

            // The notification is posted again under the foreground id, so it replaces the shown
            // one instead of adding a second.
            genSeamlessWorker.mNotificationManager.notify(NOTIFICATION_ID, genSeamlessWorker.notification)


            // Computed before the requests, so results written during this round do not end the
            // loop. The next poll's reread decides that.
            var isVideoComplete = listVideoInProgress.isNullOrEmpty()
            var isImageComplete = listImageInProgress.isNullOrEmpty()

            // The two requests run one after the other, videos first, since neither is launched
            // separately.
            coroutineScope {
                if (!isVideoComplete) {
                    requestVideoStatus(genSeamlessWorker, listVideoInProgress.orEmpty())
                }
                if (!isImageComplete) {
                    requestImageStatus(genSeamlessWorker, listImageInProgress.orEmpty())
                }
            }


            if (isVideoComplete && isImageComplete) {
                genSeamlessWorker.finished = true
            }

        }
        /**
         * Null-status and error-status jobs are both stored as VIDEO_ERROR_STATUS. Completed jobs
         * are set to IN_PROCESS_STATUS before their download, and processVideo later sets the
         * final status by file path.
         */
        private suspend fun refreshVideosFromResponse(
            generateStatusResponse: GenerateStatusResponse,
            worker: CheckGenStatusWorker
        ) {
            val videoFailed =  generateStatusResponse.data.filter { it.status == VIDEO_NULL_STATUS }
            val videoSuccess = generateStatusResponse.data.filter { it.status == VIDEO_COMPLETED_STATUS }
            val videoError = generateStatusResponse.data.filter { it.status == VIDEO_ERROR_STATUS }

            videoFailed.forEach { worker.videoRepository.updateJobStatus(VIDEO_ERROR_STATUS, it.jobId) }

            videoError.forEach { worker.videoRepository.updateJobStatus(VIDEO_ERROR_STATUS, it.jobId) }

            if (videoSuccess.isNotEmpty()) {
                videoSuccess.forEach { worker.videoRepository.updateJobStatus(IN_PROCESS_STATUS, it.jobId) }
                downloadResults(worker, videoSuccess)
            }
        }

        /**
         * The later step for finished jobs: each result is downloaded to a new file in the app's
         * cache, whose path is stored on the job's row, and then checked (processVideo), which
         * marks the row done.
         */
        private suspend fun downloadResults(worker: CheckGenStatusWorker, finished: List<GenerateStatus>) {
            // Jobs are handled in order. A failed download throws and skips the jobs after it for
            // this round.
            for (job in finished) {
                val file = createResultFile(worker, job.url)
                worker.videoRepository.saveJobFile(file.path, job.jobId)
                downloadResult(worker, job.url, file)
            }
        }

        /**
         * Stores the results that createVideo answered: each entry with a url goes, by its key (the
         * video's code), to the safe or the regular path of its row, and is then downloaded and
         * checked like a finished job.
         */
        suspend fun processVideoCreation(worker: CheckGenStatusWorker, response: VideoCreateResponse, listVideo: List<Video>) {
            // Entries with an empty url are skipped and get no path.
            for (gen in response.datas) {
                if (gen.url.isEmpty()) continue
                val file = createResultFile(worker, gen.url)
                if (gen.safe) {
                    worker.videoRepository.updateSafeVideoPath(file.path, gen.key)
                } else {
                    worker.videoRepository.updateVideoPath(file.path, gen.key)
                }
                listVideo.firstOrNull { it.code == gen.key }?.let { video ->
                    // Elapsed seconds in steps of 5, rounded up: 12 s gives 15.
                    val diff = ((Date().time - video.time.time) / 1000).toInt()
                    Analytics.logEvent("gen_video_time", bundleOf("time_success" to (diff / 5 + 1) * 5))
                }
                downloadResult(worker, gen.url, file)
            }
        }

        /** A new cache file for a result url: a random id, an underscore, then the url's file name. */
        private fun createResultFile(worker: CheckGenStatusWorker, url: String): File =
            createCacheFile(worker, url.substringAfterLast('/').substringBefore('?'), randomId(worker))

        /**
         * Downloads url into file with the app's download manager, waits until it has finished,
         * then checks the video there (processVideo).
         */
        private suspend fun downloadResult(worker: CheckGenStatusWorker, url: String, file: File) {
            // Returns before downloading or checking when no download manager was set. The row
            // keeps its stored path and current status.
            val downloads = worker.databaseHolder ?: return
            val id = downloads.download(url, file.parent!!, file.name)
            // Suspends until the download reaches a final state, SUCCESS or FAILED. Other statuses
            // are skipped.
            val download = downloads.observeDownloadById(id).first { it.status == Status.SUCCESS || it.status == Status.FAILED }
            if (download.status == Status.FAILED) throw IOException("Download failed: ${download.failureReason} for $url")
            // The directory gets a trailing separator so that processVideo can rebuild the full
            // path by concatenation.
            runInBackground(worker, DownloadedVideo(file.parent + File.separator, file.name))
        }

        private suspend fun refreshImagesFromResponse(
            generateStatusResponse: GenerateStatusResponse,
            listImage: List<AIImageGen>,
            worker: CheckGenStatusWorker
        ) {
        }




        /**
         * Three characters drawn from 62 letters and digits, giving 62³ = 238,328 possible
         * prefixes. They are not checked for uniqueness.
         */
        fun randomId(worker: CheckGenStatusWorker): String {
            val chars = ('A'..'Z') + ('a'..'z') + ('0'..'9')
            return StringBuilder()
                .append(chars.random())
                .append(chars.random())
                .append(chars.random())
                .toString()
        }

    }

}
