/*
 * Handles an HTTP failure from an AI art generation request. It closes any loading dialog, then
 * opens the premium limit dialog on status 402 and shows a failure toast for any other status.
 */
package app.ui.actions

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.AirArtInputActivity
import app.util.showToast
import app.dialog.LimitPremiumDialog
import retrofit2.HttpException

class HandleGenerateErrorTask(
    private val activity: AirArtInputActivity,
    private val error: HttpException
) {
    fun run() {
        if (!activity.supportFragmentManager.isDestroyed || !activity.supportFragmentManager.isStateSaved) {
            activity.loadingDialog?.let {
                it.dismissAllowingStateLoss()
                activity.loadingDialog = null
            }
        }
        // 402 is the HTTP Payment Required status.
        if (error.code() == 402) {
            LimitPremiumDialog(0, true)
                .show(activity.supportFragmentManager, "LimitPremiumDialog")
        } else {
            val message = activity.getString(R.string.ai_art_generate_failed)
            showToast(activity, message, false)
        }
    }
}
