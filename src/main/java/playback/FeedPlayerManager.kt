package playback

import android.content.Context
import android.view.View
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import ai.video.generator.text.video.R
import app.data.AppPreferences
import app.ui.actions.InspirationDetailClickHandler
import listeners.PlayerStateListener

/**
 * The inspiration feed's player: one ExoPlayer moved from page to page, and the current page's
 * callbacks, replaced on each page switch: [thumbnail] hears the first frame, [lottie] buffering,
 * [playbackCallback] the end of the video, [playerView] a playback error.
 */
class FeedPlayerManager(context: Context) : Player.Listener {
    val player: ExoPlayer = ExoPlayer.Builder(context).build().also {
        it.volume = if (isVolumeOn()) 1f else 0f
        it.addListener(this)
    }
    var thumbnail: PlayerStateListener? = null
    var playerView: InspirationDetailClickHandler? = null
    var lottie: InspirationDetailClickHandler? = null
    var playbackCallback: InspirationDetailClickHandler? = null

    /** The "volume" setting; missing counts as on. */
    fun isVolumeOn(): Boolean = AppPreferences.isVolumeOn

    fun isVolumeEnabled(): Boolean = isVolumeOn()

    override fun onRenderedFirstFrame() {
        thumbnail?.onFirstFrame()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> lottie?.run()
            Player.STATE_READY -> thumbnail?.onFirstFrame()
            Player.STATE_ENDED -> playbackCallback?.run()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        playerView?.run()
    }

    /** The views of one feed page. */
    class Page(val itemView: View) {
        val playerView: View = itemView.findViewById(R.id.playerView)
        val thumbnail: View = itemView.findViewById(R.id.thumbnail)
        val lottie: View = itemView.findViewById(R.id.lottie)
        val reportButton: View = itemView.findViewById(R.id.reportButton)
    }

    companion object {
        @JvmStatic
        fun bind(itemView: View): Page = Page(itemView)
    }
}
