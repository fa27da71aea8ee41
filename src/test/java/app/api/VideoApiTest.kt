package app.api

import ai.video.generator.text.video.model.CreateVideoRequest
import app.data.AppPreferences
import app.home2.NetworkChecker
import backend.BackendServer
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class VideoApiTest {
    private var server: BackendServer? = null

    private fun start(vararg settings: Pair<String, String>): VideoApi {
        server = BackendServer(overrides = mapOf(*settings)).also { AppPreferences.apiUrl = it.url }
        return VideoApi.createApiService()
    }

    @After fun stop() { server?.stop() }

    @Test fun textToVideoGivesJobThenResultUrl() = runBlocking {
        val api = start()
        NetworkChecker.check()
        assertTrue(NetworkChecker.hasToken())
        val json = "application/json".toMediaType()
        val request = CreateVideoRequest("A cat playing piano", 89, null, 1, "others", emptyList(), "auto", 0)
        val job = api.generateTextToVideo(Gson().toJson(request).toRequestBody(json))
        assertEquals(0, job.code)
        assertTrue(job.data.jobId.isNotEmpty())

        val ids = Gson().toJson(mapOf("ids" to listOf(job.data.jobId)))
        assertEquals("", api.getGenerateStatus(ids.toRequestBody(json)).data.single().url)
        val done = api.getGenerateStatus(ids.toRequestBody(json)).data.single()
        assertEquals(job.data.jobId, done.jobId)
        val file = OkHttpClient().newCall(Request.Builder().url(done.url).build()).execute()
        assertEquals("video/mp4", file.header("Content-Type"))
        assertTrue(file.body!!.bytes().isNotEmpty())
    }

    @Test fun paymentRequiredReachesTheCallersErrorPath() = runBlocking {
        val api = start("limit.t2v_prompt" to "0")
        val error = runCatching { api.checkLimit("t2v_prompt") }.exceptionOrNull()
        assertEquals(402, (error as HttpException).code())
    }
}
