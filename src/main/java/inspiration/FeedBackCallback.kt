package inspiration

import ai.video.generator.text.video.ui.activity.InspirationDetailActivity
import androidx.activity.OnBackPressedCallback

/** The inspiration feed's back (kind 3): its player stops and the screen closes. */
class FeedBackCallback(val activity: InspirationDetailActivity, val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.mPlayerManager.player.stop()
        activity.finish()
    }
}
