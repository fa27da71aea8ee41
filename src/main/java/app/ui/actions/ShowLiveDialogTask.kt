/*
 * Shows a details dialog with a generation's prompt, but only while the activity is at least
 * resumed; otherwise the call does nothing. The dialog is stored in the activity's fragment field
 * before being shown under the LiveDialog tag.
 */
package app.ui.actions

import ai.video.generator.text.video.data.local.entities.AIImageGen
import androidx.lifecycle.Lifecycle
import app.dialog.DetailsDialog

class ShowLiveDialogTask(
    private val activity: BaseActivity<*>,
    private val gen: AIImageGen
) {
    fun run() {
        if (activity.lifecycle.currentState >= Lifecycle.State.RESUMED) {
            val message = gen.prompt
            val listener = LiveDialogCallback(activity, gen = gen)
            val dialog = DetailsDialog().apply {
                this.listener = listener
                this.message = message
                isActive = false
            }
            activity.fragment = dialog
            dialog.show(activity.supportFragmentManager, "LiveDialog")
        }
    }
}
