package app.home

import ai.video.generator.text.video.R
import ai.video.generator.text.video.data.local.entities.TrendingTextToVideoCategory
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.data.AppPreferences
import app.ui.binding.FragmentBinding
import app.ui.home.CollectionAdapter
import app.data2.SoliDatabaseProvider
import app.data2.VideoRepository
import app.detail.ResultBridge
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import inspiration.InspirationRetryAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The create tab: two input tabs (text-to-video, image-to-video) over one input container, then
 * the trending list. generateButton shows the text-to-video input [homeFragment]; actionButton is
 * the image-to-video tab, which shows [inputFragment] (GalleryFragment) in the same container.
 */
class ResultsFragment : Fragment() {
    var binding: FragmentBinding? = null
    var homeFragment: HomeFragment2? = null
    /** The image-to-video input. */
    var inputFragment: GalleryFragment? = null
    var countDownTimer: CountDownTimer? = null
    /** The trending videos by category: the chosen category, its chips and its videos. */
    var selectedCategory = TrendingTextToVideoCategory()
    val categoryAdapter = CollectionAdapter(0)
    val trendingAdapter = CollectionAdapter(3)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_results, container, false)
        binding = FragmentBinding(
            root.findViewById(R.id.resultsRoot), root.findViewById(R.id.resultsContent),
            root.findViewById(R.id.resultsTitle), root.findViewById(R.id.resultsSubtitle),
            root.findViewById(R.id.resultsScroll), root.findViewById(R.id.resultsAvatar),
            root.findViewById(R.id.resultsCategories), root.findViewById(R.id.resultsTrending),
            root.findViewById(R.id.resultsCountText), root.findViewById(R.id.resultsDateText),
            root.findViewById(R.id.resultsActionBar), root.findViewById(R.id.resultsInputContainer),
            root.findViewById(R.id.resultsBottomBar), root.findViewById(R.id.resultsTabs)
        ).apply {
            generateButton = root.findViewById(R.id.resultsTextToVideo)
            actionButton = root.findViewById(R.id.resultsImageToVideo)
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        homeFragment = childFragmentManager.findFragmentByTag(HOME_TAG) as HomeFragment2? ?: HomeFragment2()
        inputFragment = childFragmentManager.findFragmentByTag(GALLERY_TAG) as GalleryFragment? ?: GalleryFragment()
        binding!!.generateButton.setOnClickListener { showInput(homeFragment!!, HOME_TAG) }
        binding!!.actionButton.setOnClickListener { showInput(inputFragment!!, GALLERY_TAG) }
        showInput(homeFragment!!, HOME_TAG)
        categoryAdapter.items = arrayListOf<TrendingTextToVideoCategory>()
        categoryAdapter.videos = InspirationRetryAction(this, 0)
        categoryAdapter.selectedCategory = selectedCategory
        trendingAdapter.items = selectedCategory.items
        trendingAdapter.videos = requireContext()
        trendingAdapter.selectedCategory = ResultBridge(this)
        binding!!.primaryList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding!!.primaryList.adapter = categoryAdapter
        binding!!.secondaryList.layoutManager = GridLayoutManager(requireContext(), 2)
        binding!!.secondaryList.adapter = trendingAdapter
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { loadTrending() }
    }

    /**
     * The trending videos of the home data, grouped by category in the stored order, shown again
     * whenever they change (the splash's fetch may replace the bundled ones after this tab shows);
     * the chosen category stays chosen, else the first one is.
     */
    suspend fun loadTrending() {
        VideoRepository(SoliDatabaseProvider.getDatabase(requireContext())).observeTrendingVideos().collect { rows ->
            val categories = rows.groupBy { it.category }.map { (name, items) -> TrendingTextToVideoCategory(name, ArrayList(items)) }
            withContext(Dispatchers.Main) {
                selectedCategory = categories.firstOrNull { it.name == selectedCategory.name } ?: categories.firstOrNull() ?: TrendingTextToVideoCategory()
                categoryAdapter.items = ArrayList(categories)
                categoryAdapter.selectedCategory = selectedCategory
                categoryAdapter.notifyDataSetChanged()
                trendingAdapter.items = selectedCategory.items
                trendingAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) homeFragment?.takePendingInput()
        if (!hidden) takePendingImageInput()
    }

    override fun onResume() {
        super.onResume()
        takePendingImageInput()
    }

    /**
     * An image-to-video input is pending (AppPreferences.imageToVideo): the image input is shown and
     * takes it (GalleryFragment.takePendingInput, or its first onResume once its view exists).
     */
    fun takePendingImageInput() {
        if (AppPreferences.imageToVideo == null) return
        showInput(inputFragment ?: return, GALLERY_TAG)
        inputFragment!!.takePendingInput()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
        countDownTimer = null
        binding = null
    }

    /** Shows [input] in the input container (added under [tag] the first time) and hides the other inputs. */
    fun showInput(input: Fragment, tag: String) {
        if (childFragmentManager.isStateSaved || childFragmentManager.isDestroyed) return
        childFragmentManager.commit {
            if (!input.isAdded) add(R.id.resultsInputContainer, input, tag)
            listOfNotNull(homeFragment, inputFragment).filter { it !== input && it.isAdded }.forEach { hide(it) }
            show(input)
        }
        binding?.generateButton?.isSelected = input === homeFragment
        binding?.actionButton?.isSelected = input !== homeFragment
    }

    /** Reloads what the tab shows from the database (the prompt suggestions). */
    fun refresh() {
        homeFragment?.loadPrompts()
    }

    /** Shows the time left of the offer countdown in the action bar. */
    fun updateCountdown(remainingMillis: Long) {
        val seconds = (remainingMillis.coerceAtLeast(0) / 1000)
        binding?.countText?.text = "%02d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    companion object {
        const val HOME_TAG = "HomeFragment2"
        const val GALLERY_TAG = "GalleryFragment"
    }
}
