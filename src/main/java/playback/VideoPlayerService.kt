package playback

import android.content.Context
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/**
 * The player the video screens share (not an Android Service): one ExoPlayer at a time, and the
 * listeners the current screen has put on it.
 */
object VideoPlayerService {
    var player: ExoPlayer? = null
    val listeners = mutableListOf<Player.Listener>()

    /** The shared player, made on first use from the application context. */
    fun createPlayer(context: Context): ExoPlayer =
        player ?: ExoPlayer.Builder(context.applicationContext).build().also { player = it }
}
