package app.ui.actions

import ai.video.generator.text.video.R

internal suspend fun showErrorToastTask(viewModel: BaseActivity) {
    // The prompt-check failure text is resolved from this activity's resources before it is handed
    // on.
    android.support.v4.media.session.a_2.y(viewModel, viewModel.resources.getString(R.string.msg_check_prompt_fail), true)
}
