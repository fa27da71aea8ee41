package ai.video.generator.text.video.service

import ai.video.generator.text.video.data.local.SoliDatabase
import ai.video.generator.text.video.data.local.entities.Video
import ai.video.generator.text.video.model.CollectionReload
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.foreground.SystemForegroundService
import app.api.VideoApi
import app.data.AppPreferences
import app.data2.SoliDatabaseProvider
import app.data2.VideoRepository
import backend.BackendServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CheckGenStatusWorkerTest.ResultVideoFrames::class])
class CheckGenStatusWorkerTest {
    /** The backend's placeholder result read as a video of 1 s with one frame (the device's decoder). */
    @Implements(MediaMetadataRetriever::class)
    class ResultVideoFrames : ShadowMediaMetadataRetriever() {
        @Implementation
        override fun setDataSource(path: String) =
            super.setDataSource(if (File(path).readBytes().contentEquals(BackendServer.MP4)) RESULT else path)
    }

    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer().also { AppPreferences.apiUrl = it.url }
    private val repository = VideoRepository(SoliDatabaseProvider.getDatabase(app))
    private val reloads = mutableListOf<Int>()

    @Subscribe fun onCollectionReload(event: CollectionReload) { reloads += event.videoId }

    @Before fun setUp() {
        EventBus.getDefault().register(this)
        deviceForResults()
    }

    @After fun tearDown() {
        EventBus.getDefault().unregister(this)
        server.stop()
        SoliDatabase.instance?.close()
        SoliDatabase.instance = null
    }

    /** Enqueues the worker as LaunchingActivity does and lets WorkManager run it to its end. */
    private fun runWorker(): WorkInfo.State {
        val request = OneTimeWorkRequestBuilder<CheckGenStatusWorker>()
            .setConstraints(Constraints(requiredNetworkType = NetworkType.CONNECTED)).build()
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request)
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val state = workManager.getWorkInfoById(request.id).get().state
            if (state.isFinished) return state
            Thread.sleep(50)
        }
    }

    private fun insertRow(jobId: String): Int = runBlocking {
        repository.insertVideo(Video().apply { prompt = "A cat playing piano"; status = Video.STATUS_RUNNING; this.jobId = jobId }).toInt()
    }

    @Test(timeout = 60_000) fun finishedJobIsDownloadedCheckedAndMarkedDone() {
        val body = """{"prompt":"A cat playing piano"}""".toRequestBody("application/json".toMediaType())
        val jobId = runBlocking { VideoApi.createApiService().generateTextToVideo(body) }.data.jobId
        val id = insertRow(jobId)

        assertEquals(WorkInfo.State.SUCCEEDED, runWorker())

        val video = runBlocking { repository.getVideoById(id).first() }!!
        assertEquals(Video.STATUS_SUCCESS, video.status)
        assertArrayEquals(BackendServer.MP4, File(video.localPath).readBytes())
        assertEquals(listOf(id), reloads)
        // It ran in the foreground: WorkManager started its foreground service with the notification.
        assertEquals(SystemForegroundService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test(timeout = 60_000) fun failedStatusAnswerMarksRowFailed() {
        val id = insertRow("job-the-server-never-gave")

        assertEquals(WorkInfo.State.SUCCEEDED, runWorker())

        val video = runBlocking { repository.getVideoById(id).first() }!!
        assertEquals(Video.STATUS_FAILED, video.status)
        assertEquals("", video.localPath)
    }

    companion object {
        const val RESULT = "backend-result.mp4"

        /**
         * The device the worker runs on: the backend's result reads as a 1 s video with one frame
         * (with the ResultVideoFrames shadow), and a working, validated connection, which the
         * worker's network constraint waits for.
         */
        fun deviceForResults() {
            val frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)
            for (x in 0 until 320) for (y in 0 until 240) frame.setPixel(x, y, (0xFF shl 24) or ((x * 7) xor (y * 13)) * 2654435)
            ShadowMediaMetadataRetriever.addMetadata(RESULT, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000")
            ShadowMediaMetadataRetriever.addFrame(RESULT, 900_000L, frame)
            val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        }
    }
}
