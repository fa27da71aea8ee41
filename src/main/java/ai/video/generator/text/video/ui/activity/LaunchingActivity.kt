/*
 * Runs a video-generation request, either text-to-video or image-to-video, from a launching screen
 * and records its outcome in the local video database. onCreate copies the prompt, the image
 * location, the aspect ratio and the sound options from the intent extras into fields and builds
 * the repository; the two generate methods read those fields later. Each generate method first
 * inserts a Video row with status 2 and posts CollectionReload so observers refresh. It then calls
 * the remote API, and the response code decides whether it stores a result URL or job id or marks
 * the row failed or rejected. Each path logs analytics and shows UI through the main dispatcher,
 * and a success enqueues a CheckGenStatusWorker that waits for a network connection.
 */
package ai.video.generator.text.video.ui.activity

import ads.BannerAd
import ai.video.generator.text.video.data.local.entities.HistoryPrompt
import ai.video.generator.text.video.data.local.entities.Video
import ai.video.generator.text.video.model.CollectionReload
import ai.video.generator.text.video.model.CreateVideoRequest
import ai.video.generator.text.video.service.CheckGenStatusWorker
import analytics.Analytics
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.os.bundleOf
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.api.VideoApi
import binding.ActivityLaunchingBinding
import callback.RetryCallback
import com.google.gson.Gson
import app.dialog.PermissionDialog
import org.greenrobot.eventbus.EventBus
import image.ImageFileUtils
import java.net.UnknownHostException
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.data.AppPreferences
import repository.DownloadVideoContinuation
import app.data2.InsertHistoryPromptContinuation
import app.data2.InsertVideoContinuation
import repository.RefreshVideoStatus
import app.data2.SoliDatabaseProvider
import repository.UpdateJobIdContinuation
import app.data2.VideoRepository
import app.ui.actions.BaseActivity
import ui.ImageGenerationStartedHandler
import ui.ImageRejectedHandler
import app.ui.actions.LaunchTokenSaver
import app.ui.actions.LaunchingClickListener
import app.ui.actions.LaunchingErrorCoroutine
import app.ui.actions.launchingInterstitialLoader
import app.ui.actions.LaunchingMessageShower
import app.ui.actions.LaunchingSubscriptionCheck
import ui.PromptRejectedHandler
import app.ui.actions.ShowMessageTask
import app.ui.actions.ShowOfferMessageTask

/**
 * The binding type parameter is inflated by createBinding, and onPermissionsGranted and
 * onPermissionsResult are callbacks declared by BaseActivity.
 */
class LaunchingActivity : BaseActivity<ActivityLaunchingBinding>() {

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

    /**
     * Assigned in onCreate; calling either generate method before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var videoGenRepository: VideoRepository
    /**
     * The SupervisorJob keeps one failed child coroutine from cancelling the others in this scope.
     */
    override val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * imageUri and imagePath come from intent extras in onCreate and stay empty when those extras
     * are absent; generateImageToVideo reads both.
     */
    var imageUri = ""
    var imagePath = ""
    /**
     * These defaults match the fallbacks onCreate uses, so a missing extra sends "auto" and 0 to
     * the API.
     */
    var aspectRatioTextToVideo = "auto"
    var aiSoundTextToVideo = 0
    var aspectRatioImgToVideo = "auto"
    var aiSoundImgToVideo = 0

    /**
     * Suspends through the whole request; reportStatus, RefreshVideoStatus and the result handlers
     * all receive the id returned by the insert, so the row must exist before the API call.
     */
    suspend fun generateTextToVideo(prompt: String) {
        val row = Video().apply {
            this.prompt = prompt
            time = Date()
            status = 2
        }
        // The returned id identifies the new row for the download, job-id and status updates
        // below, which pass it through toInt().
        val taskId = withContext(Dispatchers.IO) {
            InsertVideoContinuation(videoGenRepository, row)
        }
        // Posted right after the insert so lists refresh and show the pending row before the
        // network call.
        EventBus.getDefault().post(CollectionReload(0))

        // file names of the videos already stored, sent along with the request
        val localVideos = videoGenRepository.observeVideos().first()
        val reportedPaths = localVideos?.map {
            if (it.urlResult != "") it.urlResult else it.localPath
        }?.mapNotNull { path ->
            Regex(".*/([^/?#]+)").find(path)?.groups?.get(1)?.value
        }?.filterNotNull()?.distinct() ?: emptyList()

        val androidId =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        // Sent as 1 or 0 depending on AppPreferences.ratingPromptAllowed.
        val autoAddLogo = if (AppPreferences.ratingPromptAllowed) 1 else 0
        // The elvis operator covers a null result, so region is "others" whether the key is
        // missing or stored as null.
        val region = AppPreferences.preferences
            .getString("ctry_target", "others") ?: "others"


        // Arguments are positional, so their order must match the CreateVideoRequest constructor.
        val payload = CreateVideoRequest(
            prompt,
            89,
            androidId,
            autoAddLogo,
            region,
            reportedPaths,
            aspectRatioTextToVideo,
            aiSoundTextToVideo,
        )

        // The payload is sent as a JSON body serialized by Gson.
        val body = Gson().toJson(payload)
            .toRequestBody("application/json".toMediaType())

        try {
            val response = VideoApi.createApiService().generateTextToVideo(body)
            // Code 0 is treated as accepted; -4 and every other code are handled separately below.
            if (response.code == 0) {
                // A non-empty url means the video is ready and is downloaded into the row.
                // Otherwise a non-empty jobId is stored for later polling. If both are empty, the
                // row is left unchanged, but history, the reload and the worker still run.
                if (response.data.url.isNotEmpty()) {
                    withContext(Dispatchers.IO) {
                        DownloadVideoContinuation(videoGenRepository, response.data.url, taskId)
                    }
                } else if (response.data.jobId.isNotEmpty()) {

                    withContext(Dispatchers.IO) {
                        UpdateJobIdContinuation(
                            videoGenRepository,
                            response.data.jobId, taskId
                        )
                    }
                }

                val history = HistoryPrompt().apply {
                    this.prompt = prompt;
                    this.code = prompt
                }
                withContext(Dispatchers.IO) {
                    InsertHistoryPromptContinuation(videoGenRepository, history)
                }

                EventBus.getDefault().post(CollectionReload(0))

                val constraints = Constraints(
                    requiredNetworkType = NetworkType.CONNECTED
                )
                // The CONNECTED constraint holds the status worker until a network is available.
                val workRequest = OneTimeWorkRequestBuilder<CheckGenStatusWorker>()
                    .setConstraints(constraints).build()

                WorkManager.getInstance(this).enqueue(workRequest)

                // Interstitial loading touches the UI, so it runs on the main dispatcher.
                withContext(Dispatchers.Main) {
                    launchingInterstitialLoader(this@LaunchingActivity)
                }
            } else if (response.code == -4) {
                Analytics.logEvent("result_t2v_nsfw", bundleOf("type" to "remote_prompt"))
                withContext(Dispatchers.IO) {
                    RefreshVideoStatus(
                        videoGenRepository, 3, taskId.toInt()
                    )
                }
                EventBus.getDefault().post(CollectionReload(0))
                withContext(Dispatchers.Main) {
                    PromptRejectedHandler(this@LaunchingActivity)
                }
            } else {
                // Any other code marks the row through reportStatus and logs the code in the event
                // type, for example "server_error_500".
                reportStatus(taskId.toInt())
                Analytics.logEvent(
                    "result_t2v_fail",
                    bundleOf("type" to "server_error_" + response.code)
                )
                withContext(Dispatchers.Main) {
                    ShowMessageTask(this@LaunchingActivity)(this)
                }
            }
        } catch (e: UnknownHostException) {
            // The event type depends on the network: an active network with the INTERNET
            // capability gives "dns_error", and anything else, including no active network, gives
            // "no_internet".
            val connectivityManager =
                applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            val hasActiveNetwork =
                activeNetwork != null && connectivityManager.getNetworkCapabilities(
                    activeNetwork
                )?.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET
                ) == true
            val reason =
                if (hasActiveNetwork) "dns_error" else "no_internet"
            Analytics.logEvent("result_t2v_fail", bundleOf("type" to reason))
            e.printStackTrace()
            Analytics.logException(e)
            reportStatus(taskId.toInt())
            withContext(Dispatchers.Main) {
                ShowOfferMessageTask(this@LaunchingActivity)(this)
            }
        } catch (e: Exception) {
            reportStatus(taskId.toInt())

            Analytics.logEvent("result_t2v_fail", bundleOf("type" to "exception"))

            e.printStackTrace()
            Analytics.logException(e)
            withContext(Dispatchers.Main) { LaunchingSubscriptionCheck(this@LaunchingActivity).run() }
        }
    }

    /**
     * Follows the same row, request and response flow as generateTextToVideo, but sends a
     * multipart upload built from imagePath.
     */
    suspend fun generateImageToVideo(prompt: String) {
        val row = Video().apply {
            this.prompt = prompt
            time = Date()
            status = 2
            // Copies the activity field into the row; resolveAssetId later reads it back from
            // row.imageUri.
            imageUri = this@LaunchingActivity.imageUri
        }
        val taskId = withContext(Dispatchers.IO) {
            InsertVideoContinuation(videoGenRepository, row)
        }
        EventBus.getDefault().post(CollectionReload(0))

        // If the image cannot be found or prepared, the row is marked, the error is shown, and the
        // method returns before any request is sent.
        val preparedImage = try {
            val sourceFile = ImageFileUtils.requireExistingFile(imagePath)
            ImageFileUtils.preparePart(
                this@LaunchingActivity,
                ImageFileUtils.resolveAssetId(row.imageUri, ""),
                sourceFile
            )
        } catch (e: Exception) {
            reportStatus(taskId.toInt())
            Analytics.logEvent("result_i2v_fail", bundleOf("type" to "image_unavailable"))
            e.printStackTrace()
            Analytics.logException(e)
            withContext(Dispatchers.Main) {
                LaunchingErrorCoroutine(this@LaunchingActivity, e).run()
            }
            return
        }

        val formType = MultipartBody.FORM
        // linkedMapOf keeps insertion order, so parts go out as prompt, the image metadata fields,
        // aspect_ratio, then ai_sound.
        val fields = linkedMapOf<String, RequestBody>()
        fields["prompt"] = prompt.toRequestBody(formType)
        ImageFileUtils.addImageFields(fields, preparedImage.metadata)
        fields["aspect_ratio"] = aspectRatioImgToVideo.toRequestBody(formType)
        // The sound flag is sent as its decimal text, for example "0".
        fields["ai_sound"] = aiSoundImgToVideo.toString().toRequestBody(formType)

        try {
            val response = VideoApi.createApiService().generateImageToVideo(preparedImage.part, fields)

            if (response.code == 0) {
                if (response.data.url.isNotEmpty()) {
                    withContext(Dispatchers.IO) {
                        DownloadVideoContinuation(videoGenRepository, response.data.url, taskId)
                    }
                } else if (response.data.jobId.isNotEmpty()) {
                    withContext(Dispatchers.IO) {
                        UpdateJobIdContinuation(
                            videoGenRepository,
                            response.data.jobId, taskId
                        )
                    }
                }

                val history = HistoryPrompt().apply {
                    this.prompt = prompt
                    this.code = prompt
                }
                withContext(Dispatchers.IO) {
                    InsertHistoryPromptContinuation(videoGenRepository, history)
                }

                EventBus.getDefault().post(CollectionReload(0))

                val constraints = Constraints(
                    requiredNetworkType = NetworkType.CONNECTED
                )
                val workRequest = OneTimeWorkRequestBuilder<CheckGenStatusWorker>()
                    .setConstraints(constraints).build()
                WorkManager.getInstance(this).enqueue(workRequest)

                withContext(Dispatchers.Main) {
                    ImageGenerationStartedHandler(this@LaunchingActivity)
                }
            } else if (response.code == -4) {
                Analytics.logEvent("result_i2v_nsfw", bundleOf("type" to "remote_input_image"))
                reportStatus(taskId.toInt())
                withContext(Dispatchers.Main) { ImageRejectedHandler(this@LaunchingActivity) }
            } else {
                reportStatus(taskId.toInt())
                Analytics.logEvent(
                    "result_i2v_fail",
                    bundleOf("type" to "server_error_" + response.code)
                )
                withContext(Dispatchers.Main) { ShowMessageTask(this@LaunchingActivity)(this) }
            }
        } catch (e: UnknownHostException) {
            // Here the row is marked before the network state is checked; the reason logic matches
            // the text-to-video handler.
            reportStatus(taskId.toInt())
            val connectivityManager =
                applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            val hasActiveNetwork =
                activeNetwork != null && connectivityManager.getNetworkCapabilities(
                    activeNetwork
                )?.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET
                ) == true
            val reason =
                if (hasActiveNetwork) "dns_error" else "no_internet"
            Analytics.logEvent("result_i2v_fail", bundleOf("type" to reason))
            e.printStackTrace()
            Analytics.logException(e)
            withContext(Dispatchers.Main) { ShowOfferMessageTask(this@LaunchingActivity)(this) }
        } catch (e: Exception) {
            reportStatus(taskId.toInt())
            Analytics.logEvent("result_i2v_fail", bundleOf("type" to "exception"))
            e.printStackTrace()
            Analytics.logException(e)
            withContext(Dispatchers.Main) { LaunchingMessageShower(this@LaunchingActivity).show() }
        }
    }

    /**
     * The parameter receives the row id from taskId.toInt() and is not a response code. It writes
     * status 1 on IO, then posts a reload so the list shows the change.
     */
    suspend fun reportStatus(code: Int) {
        withContext(Dispatchers.IO) {
            RefreshVideoStatus(
                videoGenRepository,
                1,
                code
            )
        }

        EventBus.getDefault().post(CollectionReload(0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The banner is shown unless this preference is explicitly false. binding!! throws if the
        // base class has not set the binding by this point.
        if(AppPreferences.preferences.getBoolean("launching_banner_collapse_ads", true)){
            val binding = binding!!
            binding.bannerLayout.visibility = View.VISIBLE
            val bannerAd = BannerAd(
                "ca-app-pub-0000000000000000/0000000000",
                "LaunchingBanner")

            // Read separately and passed to load; it defaults to false.
            val bannerMode = AppPreferences.preferences.getBoolean("launching_collapse_banner_mode", false)
            bannerAd.load(this@LaunchingActivity, bannerMode,
                binding.adContainer, binding.shimmerLayout, null)
        }


        // Must run before either generate method, since both use this repository.
        videoGenRepository =
            VideoRepository(SoliDatabaseProvider.getDatabase(this@LaunchingActivity))
        binding?.backButton?.setOnClickListener(LaunchingClickListener(this, 0))

        // Each read falls back to the same default whether the extras bundle is missing or only
        // the key is absent.
        val prompt = intent.extras?.getString("prompt", "") ?: ""
        imageUri = intent.extras?.getString("imageUri", "") ?: ""
        imagePath = intent.extras?.getString("imagePath", "") ?: ""
        aspectRatioTextToVideo = intent.extras?.getString("aspect_ratio_text_to_video", "auto") ?: "auto"
        aiSoundTextToVideo = intent.extras?.getInt("ai_sound_text_to_video", 0) ?: 0

        aspectRatioImgToVideo = intent.extras?.getString("aspect_ratio_img_to_video", "auto") ?: "auto"
        aiSoundImgToVideo = intent.extras?.getInt("ai_sound_img_to_video", 0) ?: 0

        binding!!.actionLayout.setOnClickListener(LaunchingClickListener(this, 1))
        // Starts LaunchTokenSaver with the prompt on IO, so onCreate returns without waiting for
        // it.
        scope.launch(Dispatchers.IO + SupervisorJob()) {
            LaunchTokenSaver(this@LaunchingActivity, prompt)
        }
    }

    /**
     * Logged on every resume, including returns from other screens, not only on first display.
     */
    override fun onResume() {
        super.onResume()
        Analytics.logScreen("LaunchingScreen", "LaunchingActivity")
    }

    override fun createBinding(): ActivityLaunchingBinding {
        return ActivityLaunchingBinding.inflate(layoutInflater)
    }

    override fun onPermissionsGranted() {
        Analytics.logEvent("push_notification_allow", null)
    }

    /**
     * isCancelable = false means the dialog cannot be dismissed with back or an outside tap. The
     * tag lets the fragment manager find the dialog by name.
     */
    override fun onPermissionsResult(permissions: Array<String>) {
        val dialog = PermissionDialog()
        dialog.callback = RetryCallback(this@LaunchingActivity, 11)
        dialog.isCancelable = false
        dialog.show(
            supportFragmentManager,
            "PermissionNotifyDialog"
        )
    }
}
