package app.callbacks

import ai.video.generator.text.video.data.local.entities.TrendingTextToVideo
import ai.video.generator.text.video.data.local.entities.Video
import ai.video.generator.text.video.ui.activity.InspirationDetailActivity
import android.content.Intent
import ai.video.generator.text.video.ui.activity.MainActivity
import androidx.fragment.app.Fragment
import app.ui.actions.BaseActivity

/**
 * What runs once the full-screen ad before it is closed: kind 4 (a collection fragment, a
 * Video) opens the video screen; kind 5 (a TrendingTextToVideo, the create tab's fragment) opens
 * the inspiration feed at that trending video.
 */
class DeferredAction(val kind: Int, val first: Any, val second: Any) {
    fun run() {
        when (kind) {
            4 -> {
                val fragment = first as Fragment
                BaseActivity.openDetail(fragment.requireActivity() as MainActivity, second as Video)
            }
            5 -> {
                val fragment = second as Fragment
                fragment.startActivity(
                    Intent(fragment.requireContext(), InspirationDetailActivity::class.java)
                        .putExtra("TrendingTextToVideo", first as TrendingTextToVideo)
                )
            }
        }
    }
}
