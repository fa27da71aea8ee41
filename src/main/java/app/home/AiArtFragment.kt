package app.home

import ai.video.generator.text.video.R
import app.data2.SoliDatabaseProvider
import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import ai.video.generator.text.video.ui.activity.LaunchingAIArtActivity
import ai.video.generator.text.video.ui.activity.MainActivity
import ads.AdConstants
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.data.AppPreferences
import app.data.MoreStyle
import app.data2.AiImageRepository
import app.dialog.ImageStyleDialog
import app.dialog.SimpleActionDialog
import app.dialog.UnlockDialog
import app.dialog.UpgradeCallback
import app.figurine.ResultBridge
import app.handlers.RetryCallback
import app.ui.actions.LoadTrendingImageJob
import app.ui.binding.EmptyStateBinding
import app.util.showToast
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The AI-art tab of MainActivity: a free-style prompt box and the trending templates (the
 * trending_ai_image rows the home data filled). A template tap goes through the free-per-day gate
 * (RetryCallback.onTrendingImageClicked); a text template opens ImageStyleDialog and then
 * AirArtInputActivity, an image template the figurine dialog and AiArtFigurineActivity.
 */
class AiArtFragment : BaseBindingFragment<EmptyStateBinding>() {
    val aiImageGenRepository by lazy { AiImageRepository(SoliDatabaseProvider.getDatabase(requireContext())) }

    /** The active templates shown, each with its inputs (TrendingImagesLoader fills them). */
    var items: ArrayList<TrendingAIImage> = arrayListOf()
    var lastPrompt = ""
    val maxPromptLength = 500
    private var templates: Job? = null
    private var observer: Job? = null
    private val adapter = AiArtTemplateAdapter(this)

    override fun createBinding(): EmptyStateBinding {
        val v = layoutInflater.inflate(R.layout.fragment_ai_art, null, false)
        return EmptyStateBinding(
            v as LinearLayout, v.findViewById(R.id.aiArtHeader), v.findViewById(R.id.aiArtSearch),
            v.findViewById(R.id.aiArtFooter), v.findViewById(R.id.aiArtList), v.findViewById(R.id.aiArtEmpty),
            v.findViewById(R.id.aiArtBack), v.findViewById(R.id.aiArtScroll), v.findViewById(R.id.aiArtTemplates),
            v.findViewById(R.id.aiArtEmptyText), v.findViewById(R.id.aiArtPrompt)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerView.adapter = adapter
        binding.searchInput.setText(lastPrompt)
        binding.footerLayout.setOnClickListener { generateFreeStyle() }
        binding.searchInput.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) stopObserving() }
        updateUi()
        // The interstitial before a template (RetryCallback.onTrendingImageClicked) is fetched with the tab.
        AdConstants.aiArtDetailInter.load(requireContext().applicationContext)
        // The templates are reloaded (with their inputs) on every change of the trending table.
        templates = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            aiImageGenRepository.observeTrendingImages().collect { TrendingImagesLoader(this@AiArtFragment).run() }
        }
        startObserving()
    }

    /**
     * Offers a home prompt (one of the home data's image prompts) as the prompt box's hint; it stops
     * while the user works in the box (stopObserving).
     */
    fun startObserving() {
        if (observer != null || view == null) return
        observer = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val prompt = aiImageGenRepository.getRandomHomePrompt() ?: return@launch
            withContext(Dispatchers.Main) { binding.searchInput.hint = prompt.prompt }
        }
    }

    fun stopObserving() {
        observer?.cancel()
        observer = null
    }

    /** Shows the templates, or the empty text when there are none. */
    fun updateUi() {
        if (view == null) return
        adapter.submit(items)
        binding.listContainer.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        binding.emptyContainer.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    /** Brings the prompt box into view (the collection's "search" entry lands here). */
    fun handleSearchClick() {
        if (view == null) return
        binding.scrollView.smoothScrollTo(0, binding.searchLayout.top)
    }

    /** A template passed the gate: an image template asks for a photo, any other for its fields. */
    fun openTrendingImage(t: TrendingAIImage) {
        val main = requireActivity() as MainActivity
        if (t.isImageToImage()) {
            SimpleActionDialog().apply { clickHandler = ResultBridge(main) }.show(main.supportFragmentManager, "FigurineDialog")
        } else {
            // With a prompt in the box the style takes that prompt (more styles); without, the
            // template's own fields are filled in.
            val prompt = if (view == null) "" else binding.searchInput.text.toString().trim()
            ImageStyleDialog().apply {
                if (prompt.isEmpty()) trendingImage = t else moreStyle = MoreStyle(prompt, t.code)
                retryCallback = RetryCallback(main, this@AiArtFragment)
            }.show(main.supportFragmentManager, "ImageStyleDialog")
        }
    }

    override fun onResume() {
        super.onResume()
        showPending()
    }

    /**
     * A template, style or figurine kept while the paywall was open (IntentExtrasRouter) is
     * offered again when the app comes back.
     */
    private fun showPending() {
        val main = activity as? MainActivity ?: return
        AppPreferences.trendingImage?.let { image ->
            AppPreferences.trendingImage = null
            lifecycleScope.launch(Dispatchers.IO) { LoadTrendingImageJob(1, main, image.code)() }
        }
        AppPreferences.moreStyle?.let { style ->
            AppPreferences.moreStyle = null
            ImageStyleDialog().apply {
                moreStyle = style
                retryCallback = RetryCallback(main, this@AiArtFragment)
            }.show(main.supportFragmentManager, "ImageStyleDialog")
        }
        AppPreferences.figurineStyle?.let {
            AppPreferences.figurineStyle = null
            SimpleActionDialog().apply { clickHandler = ResultBridge(main) }.show(main.supportFragmentManager, "FigurineDialog")
        }
    }

    /** The free-style prompt: confirmed in ImageStyleDialog, whose generate runs the launch path. */
    private fun generateFreeStyle() {
        val prompt = binding.searchInput.text.toString().trim()
        if (prompt.isEmpty()) {
            showToast(requireContext(), getString(R.string.please_enter_something), true)
            return
        }
        lastPrompt = prompt
        val main = requireActivity() as MainActivity
        ImageStyleDialog().apply {
            styleName = prompt
            retryCallback = RetryCallback(main, this@AiArtFragment)
        }.show(main.supportFragmentManager, "ImageStyleDialog")
    }

    /** Starts the free-style generation; the waiting screen gets the prompt as a one-value JSON list. */
    fun openLaunchingActivity(prompt: String) {
        val intent = Intent(requireContext(), LaunchingAIArtActivity::class.java)
        intent.putExtra("TrendingAIImage", TrendingAIImage())
        intent.putExtra("prompt", Gson().toJson(listOf(prompt)))
        startActivity(intent)
    }

    /** A free user unlocks one generation with a rewarded ad. */
    fun showUnlockDialog(prompt: String, rewarded: Boolean) {
        val main = requireActivity() as MainActivity
        // The rewarded ad is fetched while the user reads the offer.
        AdConstants.AI_ART_REWARD.load(main.applicationContext)
        val dialog = UnlockDialog()
        dialog.listener = UpgradeCallback {
            dialog.dismissAllowingStateLoss()
            RewardShowEventAction(this, prompt, rewarded)()
        }
        dialog.show(main.supportFragmentManager, "UnlockImageToVideoDialog")
    }

    companion object {
        /** Puts a suggested home prompt into the prompt box. */
        @JvmStatic
        fun updatePrompt(fragment: AiArtFragment, prompt: String) {
            fragment.lastPrompt = prompt
            if (fragment.view != null) fragment.binding.searchInput.setText(prompt)
        }
    }
}
