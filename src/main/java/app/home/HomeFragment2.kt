package app.home

import ai.video.generator.text.video.R
import ai.video.generator.text.video.data.local.entities.Prompts
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.data.AppPreferences
import app.data.ImageToVideo
import app.data.InputVideo
import app.data2.SoliDatabaseProvider
import app.data2.VideoRepository
import app.ui.binding.ArtFragmentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The text-to-video input of the create tab: the prompt (at most [maxPromptLength] characters),
 * the aspect ratio, the AI-sound switch and the generate button; under the prompt the stored
 * prompt suggestions of the home data, a tap on one puts it in the prompt.
 */
class HomeFragment2 : Fragment() {
    var binding: ArtFragmentBinding? = null
    lateinit var videoGenRepository: VideoRepository
    var aspectRatio = "auto"
    var promptList: List<Prompts> = emptyList()
    val maxPromptLength = 500
    var generateJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ArtFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        videoGenRepository = VideoRepository(SoliDatabaseProvider.getDatabase(requireContext()))
        binding!!.promptInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateCounter()
        })
        updateCounter()
        setupClickListeners()
        updateRatioSelection()
        loadPrompts()
    }

    override fun onResume() {
        super.onResume()
        takePendingInput()
    }

    /**
     * A video input handed over for the create tab (AppPreferences.inputVideo: recreate from
     * the detail screen, or the paywall's return) fills this input once, with this tab shown.
     */
    fun takePendingInput() {
        val input = AppPreferences.inputVideo ?: return
        if (binding == null) return
        AppPreferences.inputVideo = null
        if (!input.isTextToVideo) {
            // The paywall's return of an image-to-video input goes to the image input.
            AppPreferences.imageToVideo = ImageToVideo(input.prompt, input.uri, input.imagePath)
            view?.post { (parentFragment as? ResultsFragment)?.takePendingImageInput() }
            return
        }
        (parentFragment as? ResultsFragment)?.showInput(this, ResultsFragment.HOME_TAG)
        applyInput(input)
    }

    /** Puts [inputVideo]'s prompt, AI sound and ratio in the input (the input callback's onUpdate). */
    fun applyInput(inputVideo: InputVideo) {
        binding?.promptView?.text = inputVideo.prompt
        binding?.aiSoundSwitch?.isChecked =
            inputVideo.aiSound != 0
        aspectRatio = inputVideo.ratio
        setupClickListeners()
        updateRatioSelection()
        cancelJobs()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cancelJobs()
        binding = null
    }

    /** The generate button and the ratio buttons. */
    fun setupClickListeners() {
        val binding = binding ?: return
        binding.generateButton.setOnClickListener { onGenerateClicked(false) }
        binding.ratioGroup.children.forEach { button ->
            button.setOnClickListener {
                aspectRatio = button.tag as String
                updateRatioSelection()
            }
        }
    }

    /** Marks the ratio button of [aspectRatio] selected. */
    fun updateRatioSelection() {
        binding?.ratioGroup?.children?.forEach { it.isSelected = it.tag == aspectRatio }
    }

    fun updateCounter() {
        val binding = binding ?: return
        binding.counterText.text = getString(R.string.create_counter, binding.promptInput.length(), maxPromptLength)
    }

    /** Stops a running generate request (the prompt loading ends with the view). */
    fun cancelJobs() {
        generateJob?.cancel()
    }

    fun setPrompt(prompt: String) {
        binding?.promptInput?.setText(prompt)
    }

    /** 1 when the AI-sound switch is on. */
    fun aiSound(): Int = if (binding?.aiSoundSwitch?.isChecked == true) 1 else 0

    /** What the input holds, as the paywall hands it back. */
    fun inputVideo() = InputVideo(
        prompt = binding?.promptInput?.text?.toString()?.trim().orEmpty(), aiSound = aiSound(), ratio = aspectRatio, isTextToVideo = true
    )

    /** Reads the stored prompt suggestions (LoadPromptsCoroutine, then DetailPlayTask shows them). */
    fun loadPrompts() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { LoadPromptsCoroutine(this@HomeFragment2)() }
    }

    /**
     * Generate: logs the click (ResolveTrendingVideoCoroutine), then GenerateVideoCoroutine checks the
     * usage limit and the running videos and sends the prompt on. [fromSheet] is true when it comes
     * from the prompt sheet (which is dismissed first).
     */
    fun onGenerateClicked(fromSheet: Boolean) {
        generateJob = lifecycleScope.launch(Dispatchers.IO) {
            ResolveTrendingVideoCoroutine(this@HomeFragment2)()
            GenerateVideoCoroutine(this@HomeFragment2)()
        }
    }

    companion object {
        /** Puts the suggestion [prompts] in the fragment's prompt. */
        @JvmStatic
        fun applyPrompt(fragment: HomeFragment2, prompts: Prompts) {
            fragment.setPrompt(prompts.prompt)
        }
    }
}
