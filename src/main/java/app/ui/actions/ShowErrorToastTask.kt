/*
 * Shows the msg_check_prompt_fail string from the activity's resources as a toast.
 */
package app.ui.actions

import ai.video.generator.text.video.R
import app.util.showToast

internal suspend fun showErrorToastTask(viewModel: BaseActivity<*>) {
    showToast(viewModel, viewModel.resources.getString(R.string.msg_check_prompt_fail), true)
}
