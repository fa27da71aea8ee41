package app.callbacks

import ai.video.generator.text.video.data.local.entities.TrendingTextToVideo
import ai.video.generator.text.video.data.local.entities.Video
import ai.video.generator.text.video.ui.activity.MainActivity
import androidx.fragment.app.Fragment
import app.data.InputVideo
import app.home.ResultsFragment
import app.ui.actions.BaseActivity

/**
 * What runs once the full-screen ad before it is closed: kind 4 (a collection fragment, a
 * Video) opens the video screen; kind 5 (a TrendingTextToVideo, the create tab's fragment) puts
 * that trending video's prompt, ratio and AI sound into the create tab's text-to-video input.
 */
class DeferredAction(val kind: Int, val first: Any, val second: Any) {
    fun run() {
        when (kind) {
            4 -> {
                val fragment = first as Fragment
                BaseActivity.openDetail(fragment.requireActivity() as MainActivity, second as Video)
            }
            5 -> {
                val trending = first as TrendingTextToVideo
                (second as ResultsFragment).homeFragment?.applyInput(InputVideo(trending.prompt, trending.ai_sound, trending.ratio.ifEmpty { "auto" }, isTextToVideo = true))
            }
        }
    }
}
