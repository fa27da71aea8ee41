/*
 * Shows the details dialog for a video, wired to a LiveDialogCallback, with the video's prompt as
 * its message, and records the dialog as the host's fragment.
 */
package app.ui.actions

import ai.video.generator.text.video.data.local.entities.Video
import androidx.lifecycle.Lifecycle
import app.dialog.DetailsDialog

class VideoLiveDialogCoroutine(
    private val host: BaseActivity<*>,
    private val video: Video
) {
    fun run() {
        // Returning unless the host is resumed keeps the dialog from being shown while the
        // activity is paused or stopped.
        if (!host.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        val prompt = video.prompt
        val holder = LiveDialogCallback(host, video = video)
        DetailsDialog().apply {
            this.listener = holder
            this.message = prompt
            this.isActive = true
            // Inside apply, host would be the dialog's own Fragment.host.
            this@VideoLiveDialogCoroutine.host.fragment = this
            show(this@VideoLiveDialogCoroutine.host.supportFragmentManager, "LiveDialog")
        }
    }
}
