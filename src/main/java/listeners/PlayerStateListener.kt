package listeners

import ai.video.generator.text.video.ui.activity.InspirationDetailActivity
import android.view.View
import playback.FeedPlayerManager

/** Kind 1: the current feed page's video is ready; its thumbnail and loading mark give way to the player. */
class PlayerStateListener(val kind: Int, val page: FeedPlayerManager.Page, val activity: InspirationDetailActivity) {
    fun onFirstFrame() {
        page.playerView.visibility = View.VISIBLE
        page.thumbnail.visibility = View.GONE
        page.lottie.visibility = View.GONE
    }
}
