package app.home

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.LaunchingActivity
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.api.VideoApi
import app.data.AppPreferences
import app.data.InputVideo
import app.data2.SoliDatabaseProvider
import app.data2.VideoRepository
import app.paywall.PaywallDeepLinks
import app.ui.actions.BaseActivity
import app.util.showToast
import com.yalantis.ucrop.UCrop
import databinding.ButtonBinding
import image.CanonicalImageResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * The image-to-video input of the create tab: pick an image (the system picker through the
 * activity-result API), crop it (uCrop), then a prompt (at most [maxLength] characters), the
 * aspect ratio and the AI-sound switch; generate checks the daily limit and the running videos and
 * hands the prepared image to LaunchingActivity, which sends it to the backend.
 */
class GalleryFragment : Fragment() {
    @JvmField
    var binding: ButtonBinding? = null
    lateinit var videoGenRepository: VideoRepository
    /** The prepared (canonical JPEG) image that generate sends, and its file URI. */
    var uploadImagePath = ""
    var uploadImageUri: Uri? = null
    var aspectRatio = "auto"
    val maxLength = 500
    /** Set once the paywall was opened from the reward popup's upgrade text (DialogClickListener). */
    var upgradeRequested = false
    /** Set once a paywall was opened from here (payment required). */
    var paywallOpened = false
    var generateJob: Job? = null

    /** The system picker: a picked image goes to PickAndUploadImageCoroutine (prepare, then crop). */
    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri == null) {
            lifecycleScope.launch(Dispatchers.Main) { ButtonEnableJob(this@GalleryFragment, null).invoke(this, null) }
        } else {
            lifecycleScope.launch(Dispatchers.IO) { PickAndUploadImageCoroutine(this@GalleryFragment, uri)() }
        }
    }

    /** The crop screen's result: the cropped image is prepared for upload (prepareUploadImage). */
    val cropImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        val output = result.data?.let { UCrop.getOutput(it) }
        when {
            result.resultCode == Activity.RESULT_OK && output != null -> {
                showUploadDialog()
                lifecycleScope.launch(Dispatchers.IO) { prepareUploadImage(output) }
            }
            result.resultCode == UCrop.RESULT_ERROR -> {
                showToast(context, getString(R.string.image_processing_error), true)
                refreshState()
                lifecycleScope.launch(Dispatchers.Main) { FragmentCloseJob(this@GalleryFragment, null).invoke(this, null) }
            }
            else -> lifecycleScope.launch(Dispatchers.Main) { ButtonEnableJob(this@GalleryFragment, null).invoke(this, null) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ButtonBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        videoGenRepository = VideoRepository(SoliDatabaseProvider.getDatabase(requireContext()))
        val binding = binding!!
        binding.promptInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = refreshCounter()
        })
        binding.view.setOnClickListener { pickImage() }
        binding.button.setOnClickListener { onGenerateClicked() }
        binding.ratioGroup.children.forEach { button ->
            button.setOnClickListener {
                aspectRatio = button.tag as String
                refreshState()
            }
        }
        refreshCounter()
        refreshState()
        updateTitle()
    }

    override fun onResume() {
        super.onResume()
        refreshState()
        takePendingInput()
    }

    /**
     * An image-to-video input handed over for the create tab (AppPreferences.imageToVideo: recreate
     * from the detail screen or the collection) fills this input once, with this tab shown: its
     * prompt, and its image prepared for upload as a cropped one is (prepareUploadImage).
     */
    fun takePendingInput() {
        val input = AppPreferences.imageToVideo ?: return
        val binding = binding ?: return
        AppPreferences.imageToVideo = null
        (parentFragment as? ResultsFragment)?.showInput(this, ResultsFragment.GALLERY_TAG)
        binding.promptInput.setText(input.prompt)
        showUploadDialog()
        lifecycleScope.launch(Dispatchers.IO) { prepareUploadImage(Uri.parse(input.uri)) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        generateJob?.cancel()
        binding = null
    }

    /** Disables the pick area, shows the upload dialog and opens the picker. */
    fun pickImage() {
        lifecycleScope.launch(Dispatchers.Main) {
            ButtonDisableJob(this@GalleryFragment, null).invoke(this, null)
            pickImageLauncher.launch("image/*")
        }
    }

    fun showUploadDialog() {
        (activity as? BaseActivity<*>)?.showUploadDialog()
    }

    fun dismissUploadDialog() {
        (activity as? BaseActivity<*>)?.dismissUploadDialog()
    }

    fun showLoading() {
        binding?.loadingView?.visibility = View.VISIBLE
    }

    /** Ends any wait: the loading view and the upload dialog (an upload failure ends here too). */
    fun hideLoading() {
        binding?.loadingView?.visibility = View.GONE
        dismissUploadDialog()
    }

    /** The prompt counter, then the generate button's state. */
    fun refreshCounter() {
        val binding = binding ?: return
        binding.countText.text = getString(R.string.gallery_counter, binding.promptInput.length(), maxLength)
        refreshState()
    }

    /** Pick area on, the picked image shown, generate on once an image is prepared, the ratio marked. */
    fun refreshState() {
        val binding = binding ?: return
        binding.view.isEnabled = true
        binding.imageView.visibility = if (uploadImagePath.isEmpty()) View.GONE else View.VISIBLE
        binding.button.isEnabled = uploadImagePath.isNotEmpty()
        binding.ratioGroup.children.forEach { it.isSelected = it.tag == aspectRatio }
    }

    fun updateTitle() {
        binding?.titleText?.setText(if (uploadImagePath.isEmpty()) R.string.gallery_pick_image else R.string.gallery_image_picked)
    }

    /** The prepared image is shown (ImageLoadJob); generate then sends it. */
    fun startVideoProcessing(result: CanonicalImageResult) {
        lifecycleScope.launch(Dispatchers.Main) { ImageLoadJob(this@GalleryFragment, result, null).invoke(this, null) }
    }

    /** Forgets the picked image so another one can be picked. */
    fun resetUpload() {
        uploadImagePath = ""
        uploadImageUri = null
        binding?.imageView?.setImageDrawable(null)
        refreshState()
        updateTitle()
    }

    fun onGenerationError() {
        generateJob = null
        refreshState()
    }

    /** 1 when the AI-sound switch is on. */
    fun aiSound(): Int = if (binding?.aiSoundSwitch?.isChecked == true) 1 else 0

    /** What generate sends (also handed to the paywall). */
    fun inputVideo() = InputVideo(
        binding?.promptInput?.text?.toString()?.trim().orEmpty(), aiSound(), aspectRatio,
        uploadImageUri?.toString().orEmpty(), uploadImagePath, false
    )

    /**
     * Generate: the daily image-to-video limit (check-limit i2v_prompt), then the running videos
     * (VideoRouteChecker); HTTP errors go to HttpErrorHandler (402: payment required), any other
     * failure to ShowExceptionToast.
     */
    fun onGenerateClicked() {
        val binding = binding ?: return
        binding.button.isEnabled = false
        showLoading()
        generateJob = lifecycleScope.launch(Dispatchers.IO) {
            try {
                val limit = VideoApi.createApiService().checkLimit("i2v_prompt")
                withContext(Dispatchers.Main) { hideLoading() }
                if (limit.data.allowed) {
                    VideoRouteChecker(this@GalleryFragment)()
                } else {
                    withContext(Dispatchers.Main) { LimitDialogJob(this@GalleryFragment, null).invoke(this, null) }
                }
            } catch (e: HttpException) {
                withContext(Dispatchers.Main) { HttpErrorHandler(this@GalleryFragment, e).run() }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { ShowExceptionToast(this@GalleryFragment, e).run() }
            }
            withContext(Dispatchers.Main) { refreshState() }
        }
    }

    /**
     * No video is running (VideoRouteChecker): the prompt and the image go through the app's input
     * check (moderation), then to LaunchingActivity, which sends the image-to-video job.
     */
    fun navigateToOnboarding() {
        lifecycleScope.launch(Dispatchers.Main) {
            val input = inputVideo()
            (requireActivity() as BaseActivity<*>).validateInput(input.prompt, input.uri) { allowed ->
                if (allowed) startLaunching(input)
            }
        }
    }

    fun startLaunching(input: InputVideo) {
        startActivity(
            Intent(requireContext(), LaunchingActivity::class.java)
                .putExtra("prompt", input.prompt)
                .putExtra("imageUri", input.uri)
                .putExtra("imagePath", input.imagePath)
                .putExtra("aspect_ratio_img_to_video", input.ratio)
                .putExtra("ai_sound_img_to_video", input.aiSound)
        )
    }

    companion object {
        /**
         * The latest running video is older than five minutes (VideoRouteChecker): it no longer
         * holds the next one back, so the generate goes on.
         */
        @JvmStatic
        fun refreshGallery(fragment: GalleryFragment) {
            fragment.navigateToOnboarding()
        }

        /** HTTP 402 on generate: the image-to-video paywall, with what was about to be sent. */
        @JvmStatic
        fun onPaymentRequired(fragment: GalleryFragment) {
            PaywallDeepLinks.launchPaywall(fragment.requireActivity(), null, PaywallIntentInitializer(fragment.inputVideo(), 0))
            fragment.paywallOpened = true
        }
    }
}
