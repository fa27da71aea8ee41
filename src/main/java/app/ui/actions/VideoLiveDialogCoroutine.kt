package app.ui.actions

import ai.video.generator.text.video.data.local.entities.Video
import androidx.lifecycle.Lifecycle
import app.holder.MultiHolder
import app.dialog.DetailsDialog
import app.ui.actions.BaseActivity

class VideoLiveDialogCoroutine(
    private val host: BaseActivity,
    private val video: Video
) {
    fun run() {
        // Only shows the dialog while the host is resumed; otherwise the request is dropped.
        if (!host.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        val prompt = video.prompt
        val holder = MultiHolder(27, host, video)
        DetailsDialog().apply {
            this.listener = holder
            this.message = prompt
            this.isActive = true
            host.fragment = this
            show(host.supportFragmentManager, "LiveDialog")
        }
    }
}
