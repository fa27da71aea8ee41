/*
 * Handles taps for two adapter roles and one search prompt, choosing the work by branch. Branch 0
 * makes a tapped category the selection in a ResultsFragment and refills its trending list. Branch
 * 1 opens a tapped trending video through MainActivity.showFullScreenAd, but only while the
 * fragment is attached. Any other branch calls AiArtFragment.handleSearchClick and focuses the
 * search input. The adapter and item arrive untyped, so each branch casts them, and a mismatched
 * pair throws ClassCastException.
 */
package app.ui.home

import ai.video.generator.text.video.data.local.entities.TrendingTextToVideo
import ai.video.generator.text.video.data.local.entities.TrendingTextToVideoCategory
import ai.video.generator.text.video.ui.activity.MainActivity
import android.view.View
import app.callbacks.DeferredAction
import app.data.AppPreferences
import app.ui.binding.EmptyStateBinding
import app.home.AiArtFragment
import app.home.ResultsFragment
import app.detail.ResultBridge
import inspiration.InspirationRetryAction
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

class CategoryClickListener(val branch: Int, val adapter : Any, val item : Any ) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(branch) {
            0 -> {
                // The category adapter keeps an InspirationRetryAction in its videos field. Its
                // owner leads back to the fragment that holds both adapters.
                val retryAction = (adapter as CollectionAdapter).videos as InspirationRetryAction
                val category = item as TrendingTextToVideoCategory
                val fragment = retryAction.owner as ResultsFragment
                // Select the category and show its trending videos
                fragment.selectedCategory = category
                // The category row redraws in full so the highlight moves to the new name. The
                // trending adapter is then given that category's items list and redraws too.
                val categoryAdapter = fragment.categoryAdapter
                categoryAdapter.selectedCategory = category
                categoryAdapter.notifyDataSetChanged()
                val trendingAdapter = fragment.trendingAdapter
                trendingAdapter.items = fragment.selectedCategory.items
                trendingAdapter.notifyDataSetChanged()
            }
            1 -> {
                // For trending rows, selectedCategory holds a ResultBridge whose owner is the
                // ResultsFragment.
                val bridge = (adapter as CollectionAdapter).selectedCategory as ResultBridge
                val video = item as TrendingTextToVideo
                val fragment = bridge.owner as ResultsFragment
                // A tap after the fragment is detached does nothing, since requireActivity would
                // throw.
                if (fragment.isAdded) {
                    Adjust.trackEvent(AdjustEvent("YOUR_EVENT_TOKEN"))
                    val activity = fragment.requireActivity() as MainActivity
                    // The native_full_screen preference, true when unset, is passed along with a
                    // DeferredAction that wraps the video and the fragment.
                    activity.showFullScreenAd(
                        AppPreferences.preferences.getBoolean("native_full_screen", true),
                        DeferredAction(5, video, fragment)
                    )
                }
            }
            else -> {
                (adapter as AiArtFragment).handleSearchClick()
                (item as EmptyStateBinding).searchInput.requestFocus()
            }
        }
    }
}
