/*
 * A VideoView that stores the video's pixel size once the player is prepared and shrinks one
 * measured side so the view matches the video's aspect ratio. Until both sizes are known,
 * measuring uses VideoView's default. Overriding the prepared-listener setter keeps this size
 * capture when a caller installs its own listener.
 */
package ai.video.generator.text.video.ui.component

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.View
import android.widget.VideoView

class AspectRatioVideoView(context: Context, attributeSet: AttributeSet?) : VideoView(context, attributeSet, 0) {
    @JvmField
    var videoWidth = NO_RATIO

    @JvmField
    var videoHeight = NO_RATIO

    init {
        // Calls super directly so the size is captured even if no caller ever sets a listener.
        super.setOnPreparedListener { mediaPlayer ->
            videoWidth = mediaPlayer.videoWidth
            videoHeight = mediaPlayer.videoHeight
        }
    }

    // Fits the view inside the measured bounds while keeping the video's aspect ratio.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A zero dimension means the size is unknown, so the ratio math, which would divide by it,
        // is skipped.
        if (videoWidth != NO_RATIO && videoHeight != NO_RATIO) {
            var measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec)
            var measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec)

            val originalRatio = videoWidth.toFloat() / videoHeight.toFloat()
            val measuredRatio = measuredWidth.toFloat() / measuredHeight.toFloat()

            // Example: a 1920x1080 video (ratio 1.78) in 1000x400 bounds (ratio 2.5) keeps height
            // 400 and narrows width to 711.
            if (measuredRatio > originalRatio) {
                measuredWidth = (measuredHeight.toFloat() * originalRatio).toInt()
            } else {
                measuredHeight = (measuredWidth.toFloat() / originalRatio).toInt()
            }

            setMeasuredDimension(measuredWidth, measuredHeight)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * The caller's listener runs first, so inside it these fields still hold their earlier values.
     */
    override fun setOnPreparedListener(listener: MediaPlayer.OnPreparedListener?) {
        super.setOnPreparedListener { mediaPlayer ->
            listener?.onPrepared(mediaPlayer)
            videoWidth = mediaPlayer.videoWidth
            videoHeight = mediaPlayer.videoHeight
        }
    }

    companion object {
        /**
         * Zero is the "unknown" marker for both fields, which is also what a player reports with
         * no video track.
         */
        const val NO_RATIO = 0
    }
}
