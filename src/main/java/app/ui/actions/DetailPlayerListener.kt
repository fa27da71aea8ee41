package app.ui.actions

import ai.video.generator.text.video.ui.activity.DetailActivity
import androidx.core.view.isVisible
import androidx.media3.common.Player

/** The detail screen's player events: the resume icon shows while the video is not playing. */
class DetailPlayerListener(private val activity: DetailActivity) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        activity.binding?.icResume?.isVisible = !isPlaying
    }
}
