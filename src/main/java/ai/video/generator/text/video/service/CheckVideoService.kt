/*
 * Runs a foreground service that polls local video storage while videos are being generated. When
 * started with an intent, it shows an ongoing notification. Every start then replaces the earlier
 * polling coroutine with a new one, which first waits for the old one to finish. Each pass submits
 * pending videos, which are marked submitted and posted to the API. It then checks every
 * generating file, writes its state and posts a reload event. Passes repeat every two seconds
 * until no generating files remain, and then the service stops itself.
 */
package ai.video.generator.text.video.service

import ai.video.generator.text.video.R
import ai.video.generator.text.video.SoliText2VideoApplication
import ai.video.generator.text.video.data.local.entities.Video
import ai.video.generator.text.video.model.CollectionReload
import ai.video.generator.text.video.model.VideoCreateRequest

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.database.sqlite.SQLiteDatabaseLockedException
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import androidx.recyclerview.widget.n0

import com.google.common.reflect.c0_2
import com.google.gson.Gson

import core.AppContainer
import core.OutputFile

import imaging.BitmapUtils

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.j_2

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import network.ApiClient

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.greenrobot.eventbus.EventBus

import storage.VideoRepository

class CheckVideoService : Service() {

    /**
     * Cancelled and cleared when each new loop starts and when the service is destroyed.
     */
    var reloadJob: Job? = null

    /**
     * The current polling coroutine; each onStartCommand cancels it and launches a replacement.
     */
    var createJob: Job? = null

    /**
     * Number of generating files found in the latest pass; zero ends the loop.
     */
    var pendingCount = 0

    lateinit var repository: VideoRepository
    lateinit var mNotificationManager: NotificationManager
    lateinit var remoteViews: RemoteViews
    lateinit var appContainer: AppContainer

    /**
     * The SupervisorJob keeps one failed child from cancelling the scope; the whole scope is
     * cancelled in onDestroy.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * True while a polling loop is inside its try block.
     */
    val running = AtomicBoolean(false)

    var notification: Notification? = null

    override fun onCreate() {
        super.onCreate()
        // The repository is built here, before any start command, so every loop can use it.
        repository = VideoRepository(c0_2.b(this))
    }

    override fun onDestroy() {
        Log.e("@@@XXX", "CheckVideoService onDestroy")
        // Cancelling the scope cancels the polling coroutine; its finally block still clears
        // running.
        scope.cancel()
        createJob?.cancel()
        reloadJob?.cancel()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            val manager = getSystemService(NOTIFICATION_SERVICE) as? NotificationManager
            if (manager != null) {
                mNotificationManager = manager
                val notificationChannelId = "CHANNEL_ID"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channel =
                        mNotificationManager.getNotificationChannel(notificationChannelId)
                    // The channel is created only once, and later starts reuse it; channels exist
                    // only from Android O.
                    if (channel == null) {
                        val notificationChannel =
                            NotificationChannel(
                                notificationChannelId,
                                getString(R.string.app_name),
                                NotificationManager.IMPORTANCE_LOW
                            )

                        notificationChannel.description = getString(R.string.app_name)
                        notificationChannel.setSound(null, null)
                        mNotificationManager.createNotificationChannel(notificationChannel)
                    }
                }
                remoteViews = RemoteViews(packageName, R.layout.notify_view)
                val title = resources.getString(R.string.video_are_generating)
                remoteViews.setTextViewText(
                    R.id.tv_title,
                    title
                )

                val notificationBuilder = NotificationCompat.Builder(this, notificationChannelId)
                notificationBuilder.setSmallIcon(R.drawable.ic_notify_gen)
                notificationBuilder.setContentTitle(
                    resources.getString(R.string.app_name)
                )
                notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS)
                notificationBuilder.setSound(null)
                notificationBuilder.setVibrate(null)
                notificationBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
                notificationBuilder.setAutoCancel(false)
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
                notificationBuilder.setCategory(Notification.CATEGORY_SERVICE)
                notificationBuilder.setOngoing(true)
                notificationBuilder.setShowWhen(true)
                notificationBuilder.setCustomContentView(remoteViews)
                notificationBuilder.setWhen(System.currentTimeMillis())

                // Promotes the service to the foreground and keeps the built notification in the
                // notification field.
                startForeground(5555, notificationBuilder.build().also { this.notification = it })
            }
        }
        val app = (applicationContext as SoliText2VideoApplication)
        appContainer = app.appContainer
        // The old job is captured before it is cancelled, so the new coroutine can join it, and
        // the old loop's finally has then cleared running.
        val previousJob = createJob
        createJob?.cancel()
        createJob = scope.launch {
            previousJob?.join()
            reloadJob?.cancel()
            reloadJob = null
            // Only one polling loop runs at a time; the previous launch is awaited first, so its
            // flag is already cleared when this check runs.
            if (running.getAndSet(true)) {
                return@launch
            }
            try {
                // poll the database until nothing is left to check
                while (true) {
                    // Only this lookup is retried when the database is locked; any other failure
                    // ends the loop through the catch below.
                    val pendingVideos = retryOnLock { repository.getPendingVideos() }
                    if (pendingVideos.isNotEmpty()) {
                        // The videos are marked submitted first, then sent in one request; enqueue
                        // returns at once, so the loop does not wait for the server.
                        insertVideos(pendingVideos)
                        sendCreateRequest(pendingVideos)
                    }

                    val generatingFiles = repository.getGeneratingFiles()
                    // Set before the checks run, e.g. two generating files give two checks and
                    // then a 2000 ms wait before the next pass.
                    pendingCount = generatingFiles.size
                    generatingFiles.forEach { checkAndReload(it) }

                    if (pendingCount == 0) {
                        break
                    }
                    delay(2000)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e("@@@XXX", "CheckVideoService polling failed", e)
            } finally {
                // The flag is cleared however the loop ends, so later starts can run a new loop.
                running.set(false)
            }
            // Reached after the loop finishes normally or after a logged failure.
            stopSelf()
        }
        // With START_STICKY the system may restart the service with a null intent; notification
        // setup is then skipped, but a loop is still launched.
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? = null

    private fun sendCreateRequest(videos: ArrayList<Video>) {
        val videoCreateRequest = VideoCreateRequest(videos)
        // Gson serialises the whole list into one JSON body with the application/json media type.
        val requestBodyString =
            Gson().toJson(videoCreateRequest)
                .toRequestBody("application/json".toMediaTypeOrNull())
        ApiClient.apiService().createVideos(requestBodyString).enqueue(n0(this, 0))
    }

    private suspend fun insertVideos(videos: ArrayList<Video>) {
        val repo = repository
        // Videos are marked by their local paths.
        val listPaths = videos.map { it.localPath }
        withContext(Dispatchers.IO) {
            repo.markSubmitted(listPaths)
        }
    }

    private suspend fun checkAndReload(file: OutputFile) {
        // Folder and file name are joined directly, so any separator must already end the folder.
        val path = "${file.folder}${file.fileName}"
        val bitmap = j_2.n(path)
        // the state written depends on whether a usable frame can be read from the file
        if (bitmap != null && !BitmapUtils.isBlank(bitmap)) {
            // A readable, non-blank frame sets state 3. The first emitted video for that state and
            // path is then read, and after 500 ms its id is posted in a reload event if it was
            // found.
            repository.updateState(3, path)
            val video = repository.getVideo(3, path).first()
            delay(500)
            if (video != null) {
                EventBus.getDefault().post(
                    CollectionReload(
                        true,
                        video.id
                    )
                )
            }
        } else {
            // A missing or blank frame sets state 0, followed by the same lookup, delay and event.
            repository.updateState(0, path)
            val video = repository.getVideo(0, path).first()
            delay(500)
            if (video != null) {
                EventBus.getDefault().post(
                    CollectionReload(
                        true,
                        video.id
                    )
                )
            }
        }
    }

    /**
     * Calls block at most three times. Each locked failure waits 2^attempt × 100 ms: 200, then
     * 400, then 800 ms, and the call then throws. Other exceptions propagate at once.
     */
    suspend fun <T> retryOnLock(block: suspend () -> T): T {
        val maxRetries = 3
        var attempt = 0
        while (true) {
            if (attempt >= maxRetries) {
                throw Exception("Failed after multiple retries")
            }
            try {
                return block()
            } catch (e: SQLiteDatabaseLockedException) {
                attempt++
                // wait longer after each locked attempt
                delay((Math.pow(2.0, attempt.toDouble()) * 100).toLong())
            }
        }
    }

    companion object {
        /**
         * Has the same value as the state written for files without a usable frame.
         */
        const val stateIdle = 0
    }
}
