package app.ui.actions

import app.dialog.ListenerDialog

/**
 * The input was flagged by the remote check: the check reports false, and the block dialog names
 * what was flagged (the prompt text, the input image or both).
 */
internal fun showBlockDialogSuspend(
    textNSFW: Boolean,
    imageNSFW: Boolean,
    activity: BaseActivity<*>,
    callback: (Boolean) -> Unit,
) {
    callback(false)
    val dialog = ListenerDialog()
    dialog.hasTrial = textNSFW
    dialog.hasDiscount = imageNSFW
    dialog.show(activity.supportFragmentManager, "BlockDialog")
}
