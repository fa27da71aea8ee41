package app.home

import ai.video.generator.text.video.R
import ai.video.generator.text.video.data.local.entities.TrendingTextToVideoCategory
import androidx.fragment.app.Fragment
import app.ui.home.CollectionAdapter

/** The create tab (text-to-video input); for now only its title and the trending lists' state. */
class ResultsFragment : Fragment(R.layout.fragment_results) {
    var selectedCategory = TrendingTextToVideoCategory()
    val categoryAdapter = CollectionAdapter(0)
    val trendingAdapter = CollectionAdapter(3)
}
