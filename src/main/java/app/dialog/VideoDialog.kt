/*
 * Shows a non-cancelable, centered dialog that plays a bundled raw video muted and on repeat. A
 * try button and a stay button each call Analytics.logEvent, close the dialog and then run their
 * callback. The ExoPlayer is created in setupViews, paused in onPause, resumed in onResume, and
 * released and cleared in onDestroy, so later pause or resume calls find null and do nothing.
 */
package app.dialog

import ai.video.generator.text.video.R
import analytics.Analytics
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import app.ads.AdState
import com.google.common.collect.ImmutableList
import app.ui.binding.VideoBinding

class VideoDialog(
    private val onClickTryItNow: () -> Unit = {},

    private val onClickDismiss: () -> Unit = {},
) : AdHolder<VideoBinding>() {

    private var player: ExoPlayer? = null

    override fun createBinding(): VideoBinding {
        return VideoBinding.inflate(layoutInflater)
    }
    override fun setupViews(): Unit = with(binding) {
        // Minimum and maximum buffer are both 3000 ms, so at most about three seconds are buffered
        // ahead, and playback can start once 500 ms are loaded.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                3000,   // minBufferMs
                3000,   // maxBufferMs
                500,    // bufferForPlaybackMs
                1500    // bufferForPlaybackAfterRebufferMs
            )
            .build()
        player = ExoPlayer.Builder(requireActivity())
            .setLoadControl(loadControl)
            .build()
        videoPlayer.setPlayer(player)
        // Points at the raw resource through the android.resource scheme with this app's package
        // name.
        val uri = Uri.parse("android.resource://${context?.packageName}/${R.raw.image}")
        val mediaItem = MediaItem.fromUri(uri)
        player?.setMediaItems(ImmutableList.of(mediaItem))
        player?.setRepeatMode(2)
        player?.playWhenReady = true
        player?.volume = 0f
        player?.prepare()
        tabTryItNow.setOnClickListener {
            Analytics.logEvent("i2v_model_update_try")
            dismiss()
            onClickTryItNow.invoke()
        }
        tabStay.setOnClickListener {
            Analytics.logEvent("i2v_model_update_skip")
            dismiss()
            onClickDismiss.invoke()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        isCancelable = false
        dialog.window!!.setGravity(Gravity.CENTER)
        return dialog
    }

    override fun onDestroy() {
        AdState.clearAll()
        player?.let { exoPlayer ->
            exoPlayer.stop()
            exoPlayer.release()
        }
        player = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        // The pause is posted to the main looper, so it runs after onPause returns rather than
        // inside it.
        player?.let { p ->
            if (p.isPlaying()) {
                Handler(Looper.getMainLooper()).post { p.pause() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        player?.playWhenReady = true
    }
}
