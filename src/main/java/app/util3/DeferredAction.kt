package app.util3

import ai.video.generator.text.video.ui.activity.InspirationDetailActivity
import databinding.InspirationDetailViewHolder

/**
 * Posted to the inspiration pager (kind 6): moves it to [index] without animation, then starts
 * the video of that page once it is laid out.
 */
class DeferredAction(
    val activity: InspirationDetailActivity,
    val index: Int,
    val binding: InspirationDetailViewHolder,
    val kind: Int
) : Runnable {
    override fun run() {
        binding.viewPager.setCurrentItem(index, false)
        binding.viewPager.post {
            activity.unusedToggle = false
            InspirationDetailActivity.switchToPosition(activity, index)
        }
    }
}
