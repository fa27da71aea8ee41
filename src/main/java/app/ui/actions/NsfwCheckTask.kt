/*
 * Asks the remote check endpoint whether a prompt and an optional picked image are acceptable, and
 * reports the outcome through callback. If a URI is given, the image is converted and packed into
 * a multipart part, and its metadata goes into the form map along with the prompt. A clean result
 * runs TrueResultSuspendLambda. A flagged result logs one analytics event per flagged kind and
 * shows the block dialog. Failures report false, either through FalseResultSuspendLambda or with
 * an error toast.
 */
package app.ui.actions

import analytics.Analytics
import android.util.Pair
import app.api.VideoApi
import events.eventParamsOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import android.net.Uri
import image.CanonicalImageResult
import image.ImageFileUtils
import java.io.File
import java.io.IOException

internal suspend fun nsfwCheckTask(
    photoUri: String?,
    viewModel: BaseActivity<*>,
    callback: (Boolean) -> Unit,
    prompt: String?,
) {
    // Both stay null when no URI is given, so only the prompt is sent.
    var imageBytes: MultipartBody.Part? = null
    var optInfo: CanonicalImageResult? = null
    if (!photoUri.isNullOrEmpty()) {
        try {
            val uri = Uri.parse(photoUri)
            // The picked image is made canonical (JPEG) first, then sent as the multipart part.
            val canonical = ImageFileUtils.prepareFromUri(viewModel, uri, "nsfw")
                ?: throw IOException("Invalid or corrupt image file")
            val pair = ImageFileUtils.preparePart(viewModel, canonical.info.assetId, File(canonical.info.path))
            imageBytes = pair.part
            optInfo = pair.metadata
        } catch (e: Exception) {
            e.printStackTrace()
            Analytics.crashlytics?.recordException(e)
            withContext(Dispatchers.Main) {
                FalseResultSuspendLambda(
                    callback,
                    viewModel,
                    e
                ).run()
            }
            // Returns early, so the request is never sent if the image cannot be prepared.
            return
        }
    }
    // 1. 创建 Map 时明确声明泛型类型
    val map: LinkedHashMap<String, RequestBody> = linkedMapOf()

    // 收集所有文本和参数
    prompt?.let {
        map["prompt"] = it.toRequestBody(MultipartBody.FORM)
    }

    // Adds the image metadata fields only when an image was prepared.
    if (optInfo != null) {
        ImageFileUtils.addImageFields(map, optInfo)
    }
    try {
        val api = VideoApi.createApiService()
        val imgSafeResponse = api.checkNsfwInput(imageBytes, map)
        // Code 0 carries the per-item results; any other code reports false. Each item flags either "image" or "text".
        if (imgSafeResponse.code == 0) {
            var textNSFW = false
            var promptNSFW = false
            imgSafeResponse.data.forEach {
                if (it.isNSFW) {
                    when (it.type) {
                        "image" -> promptNSFW = true
                        "text" -> textNSFW = true
                    }
                }
            }
            if (!textNSFW && !promptNSFW) {
                withContext(Dispatchers.Main) {
                    TrueResultSuspendLambda(callback).run()
                }
            } else {
                // The event name depends on whether an image was supplied. For example, a null or
                // empty photoUri gives result_t2v_nsfw.
                val event = if (photoUri != null && photoUri.isNotEmpty()) {
                    "result_i2v_nsfw"
                } else "result_t2v_nsfw"
                // textNSFW is logged as remote_prompt and promptNSFW as remote_input_image, so
                // both events may fire.
                if (textNSFW) {
                    Analytics.logEvent(event, eventParamsOf(Pair("type", "remote_prompt")))
                }
                if (promptNSFW) {
                    Analytics.logEvent(event, eventParamsOf(Pair("type", "remote_input_image")))
                }
                withContext(Dispatchers.Main) {
                    showBlockDialogSuspend(
                        textNSFW,
                        promptNSFW,
                        viewModel,
                        callback,
                    )
                }
            }
        } else {
            // For a nonzero code, callback gets false and then an error toast is shown.
            withContext(Dispatchers.Main) {
                callback(false)
                showErrorToastTask(viewModel)
            }
        }
    } catch (e: Exception) {
        // Here callback runs on the calling context, not inside withContext(Dispatchers.Main) as
        // in the other branches.
        callback(false)
        e.printStackTrace()
        Analytics.crashlytics?.recordException(e)
        withContext(Dispatchers.Main) {
            showErrorToastTask(viewModel)
        }
    }
}
