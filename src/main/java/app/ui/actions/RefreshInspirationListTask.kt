package app.ui.actions

import ai.video.generator.text.video.ui.activity.InspirationDetailActivity
import app.dialog.ProgressDialog2
import app.util3.DeferredAction

class RefreshInspirationListTask(
    private val activity: InspirationDetailActivity
) {
    suspend fun run() {
        // An empty list shows the loading dialog instead of submitting.
        if (activity.items.isEmpty()) {
            ProgressDialog2().show(activity.supportFragmentManager, "LoadingDialog")
        } else {
            val currentList = activity.items
            activity.pagerAdapter.submitList(currentList)
        }

        val initialIndex = activity.items.indexOfFirst { it.id == activity.trendingVideo!!.id }
        // Start far into a range aligned to the list size, so index % size equals initialIndex: 10
        // items, initialIndex 3 gives 536870913.
        val loopedIndex = initialIndex + (if (activity.items.size > 0) 536870911 - 536870911 % activity.items.size else 536870911)
        activity.binding?.let { binding ->
            activity.unusedToggle = true
            binding.viewPager.post(DeferredAction(activity, loopedIndex, binding, 6))
        }
    }
}
