package ai.video.generator.text.video.ui.activity

import ai.video.generator.text.video.R
import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import ai.video.generator.text.video.data.local.entities.Video
import ai.video.generator.text.video.model.CollectionImageReload
import ai.video.generator.text.video.model.VIDEO_COMPLETED_STATUS
import ai.video.generator.text.video.model.IN_PROCESS_STATUS
import analytics.Analytics
import android.os.Bundle
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.api.VideoApi
import app.data.AppPreferences
import app.data2.AiImageRepository
import app.data2.SoliDatabaseProvider
import app.ui.actions.BaseActivity
import app.ui.actions.launchAiArtCheckCoroutine
import app.ui.binding.ScreenBinding
import app.util.showToast
import image.ImageFileUtils
import com.google.gson.Gson
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.IOException
import java.util.Date

/**
 * The waiting screen of an AI-art generation. Started with the template ("TrendingAIImage"), its
 * inputs as a JSON list ("prompt") and, for an image template, the photo ("imagePath"): it stores
 * an ai_image_gen row (running), asks the backend for a text-to-image (or image-to-image) job, follows the job's status, downloads the picture and has the output
 * moderation check it. A done row (or one the check flagged, status 3) opens the result screen
 * (BaseActivity.processImage -> RouteGeneratedImageJob -> OpenHistoryResultTask); a failed row
 * shows the error message and closes this screen (a prompt the model refused, code -4, is kept as
 * refused, status 3).
 */
class LaunchingAIArtActivity : BaseActivity<ScreenBinding>() {
    val aiImageRepository by lazy { AiImageRepository(SoliDatabaseProvider.getDatabase(this)) }
    var trendingImage = TrendingAIImage()
    var prompt = ""

    /** The photo of an image-to-image (figurine) template; empty for a text template. */
    var imagePath = ""

    override fun createBinding(): ScreenBinding = ScreenBinding.inflate(layoutInflater, R.layout.activity_launching_ai_art)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (intent.getSerializableExtra("TrendingAIImage") as TrendingAIImage?)?.let { trendingImage = it }
        prompt = intent.getStringExtra("prompt") ?: ""
        imagePath = intent.getStringExtra("imagePath") ?: ""
        findViewById<TextView>(R.id.launchingAiArtStyle).text = trendingImage.name
        // A recreated screen starts again: the earlier screen's generation ended with it.
        lifecycleScope.launch(Dispatchers.IO) { generate() }
    }

    suspend fun generate() {
        val gen = AIImageGen(0, prompt, trendingImage.name, imagePath, "", Video.STATUS_RUNNING, "", Date(), "", trendingImage.code)
        gen.id = aiImageRepository.insertImageGen(gen).toInt()
        EventBus.getDefault().post(CollectionImageReload(0))
        try {
            val response = if (imagePath.isEmpty()) {
                val body = Gson().toJson(mapOf("prompt" to prompt, "code" to trendingImage.code, "type" to trendingImage.type))
                    .toRequestBody("application/json".toMediaType())
                VideoApi.createApiService().generateTextToImage(body)
            } else {
                val image = ImageFileUtils.preparePart(this, ImageFileUtils.resolveAssetId(imagePath, ""), ImageFileUtils.requireExistingFile(imagePath))
                val fields = linkedMapOf("prompt" to prompt.toRequestBody(MultipartBody.FORM), "code" to trendingImage.code.toRequestBody(MultipartBody.FORM))
                ImageFileUtils.addImageFields(fields, image.metadata)
                VideoApi.createApiService().generateImageToImage(image.part, fields)
            }
            if (response.code == -4) {
                // The model refused the prompt: the row is kept as refused (status 3).
                Analytics.logEvent("result_t2i_nsfw", bundleOf("type" to "remote_prompt"))
                return fail(gen, Video.STATUS_NSFW, R.string.filter_on)
            }
            if (response.code != 0 || response.data.jobId.isEmpty()) {
                Analytics.logEvent("result_t2i_fail", bundleOf("type" to "server_error_" + response.code))
                return fail(gen)
            }
            gen.jobId = response.data.jobId
            aiImageRepository.insertImageGen(gen)
            // One free use of this style is spent (RetryCallback's daily gate counts them).
            AppPreferences.preferences.edit().putInt(trendingImage.name, AppPreferences.preferences.getInt(trendingImage.name, 0) + 1).apply()

            val url = awaitResult(gen.jobId) ?: return fail(gen)
            val file = File(File(filesDir, "ai_art").apply { mkdirs() }, "${gen.jobId}.png")
            download(url, file)
            gen.urlResult = url
            gen.localPath = file.absolutePath
            gen.status = if (isNsfw(file)) Video.STATUS_NSFW else Video.STATUS_SUCCESS
            aiImageRepository.insertImageGen(gen)
            EventBus.getDefault().post(CollectionImageReload(0))
            withContext(Dispatchers.Main) { BaseActivity.processImage(this@LaunchingAIArtActivity, gen) }
        } catch (e: CancellationException) {
            withContext(NonCancellable) { aiImageRepository.updateImageGenStatus(gen.id, Video.STATUS_FAILED) }
            EventBus.getDefault().post(CollectionImageReload(0))
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            Analytics.recordException(e)
            fail(gen)
        }
    }

    /** Asks the job's status every two seconds; the url once it is done, null once it failed. */
    private suspend fun awaitResult(jobId: String): String? {
        val body = Gson().toJson(mapOf("ids" to listOf(jobId)))
        while (true) {
            val status = VideoApi.createApiService().getGenerateStatus(body.toRequestBody("application/json".toMediaType()))
                .data.firstOrNull { it.jobId == jobId }
            when (status?.status) {
                VIDEO_COMPLETED_STATUS -> return status.url
                IN_PROCESS_STATUS -> delay(2000)
                else -> return null
            }
        }
    }

    private fun download(url: String, file: File) {
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Download failed: ${response.code} for $url")
            file.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
        }
    }

    /** The output moderation's answer for the made picture. */
    private suspend fun isNsfw(file: File): Boolean {
        val part = MultipartBody.Part.createFormData("image", file.name, file.asRequestBody("image/png".toMediaType()))
        return VideoApi.createApiService().checkNsfwOutput(part).data.isNSFW
    }

    /** The row ends failed (or refused) with the error message, and this screen closes. */
    private suspend fun fail(gen: AIImageGen, status: Int = Video.STATUS_FAILED, message: Int = 0) {
        aiImageRepository.updateImageGenStatus(gen.id, status)
        EventBus.getDefault().post(CollectionImageReload(0))
        withContext(Dispatchers.Main) {
            if (message == 0) launchAiArtCheckCoroutine(this@LaunchingAIArtActivity)
            else showToast(this@LaunchingAIArtActivity, getString(message), true)
            finish()
        }
    }
}
