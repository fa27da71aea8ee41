package app.ui.actions

import ai.video.generator.text.video.ui.activity.InspirationDetailActivity
import android.view.View
import androidx.lifecycle.lifecycleScope
import base.loadInspirationList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The inspiration feed's handlers, by kind. Clicks: 2 the retry view loads the list again, 3 a
 * page's download button, 4 a page's report button. Player events (run): 0 buffering hides the
 * retry view, 1 the video ended and starts over, 5 a playback
 * error shows the retry view.
 */
class InspirationDetailClickHandler(val activity: InspirationDetailActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            2 -> {
                v.visibility = View.GONE
                activity.lifecycleScope.launch(Dispatchers.IO) { loadInspirationList(activity) }
            }
            3 -> activity.showUnlockDialog(true)
            else -> InspirationClickListener(activity, 2).onClick(v)
        }
    }

    fun run() {
        when (kind) {
            0 -> activity.mViewBinding?.refreshView?.visibility = View.GONE
            1 -> activity.mPlayerManager.player.run {
                seekTo(0)
                play()
            }
            5 -> activity.mViewBinding?.refreshView?.visibility = View.VISIBLE
        }
    }
}
