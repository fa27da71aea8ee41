package app.ui.actions

import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.data.local.entities.Video
import app.dialog.WatchNowCallback

/**
 * The "live" dialog's buttons for a finished video or image: watch opens the video's detail or
 * routes the image to its result; either way the host may show the next live dialog afterwards.
 */
class LiveDialogCallback(
    private val host: BaseActivity<*>,
    private val video: Video? = null,
    private val gen: AIImageGen? = null
) : WatchNowCallback {
    override fun onWatch() {
        video?.let { BaseActivity.openDetail(host, it) }
        gen?.let { BaseActivity.processImage(host, it) }
    }

    override fun onDismiss() {
        host.fragment = null
    }
}
