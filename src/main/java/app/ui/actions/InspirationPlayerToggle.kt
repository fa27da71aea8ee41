/*
 * Runs one of two actions on the inspiration detail screen when invoked, chosen by mode. Mode 0
 * flips the ExoPlayer's playWhenReady, which pauses a playing video or resumes a paused one. Any
 * other mode starts the activity's video download.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.InspirationDetailActivity
import androidx.media3.exoplayer.ExoPlayer

/**
 * Actions for [InspirationDetailActivity].
 * Handles the play/pause toggle and the video download.
 */
class InspirationPlayerToggle(
    private val activity: InspirationDetailActivity,
    private val mode: Int  // 0 = TogglePlay, otherwise Download
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> {
                val player = activity.mPlayerManager.player as ExoPlayer
                if (player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false)
                } else {
                    player.setPlayWhenReady(true)
                }
            }
            else -> {
                activity.downloadVideo()
            }
        }
    }
}
