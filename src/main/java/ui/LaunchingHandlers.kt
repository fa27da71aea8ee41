package ui

import ai.video.generator.text.video.ui.activity.LaunchingActivity
import app.dialog.DismissListener
import app.dialog.ListenerDialog
import app.ui.actions.launchingInterstitialLoader

/** The image-to-video job was accepted: the same step as for text-to-video. */
suspend fun ImageGenerationStartedHandler(activity: LaunchingActivity) = launchingInterstitialLoader(activity)

/** The server refused the prompt: the block dialog, whose button leaves the screen. */
fun PromptRejectedHandler(activity: LaunchingActivity) = showBlockDialog(activity, textNSFW = true, imageNSFW = false)

/** The server refused the input image: the block dialog, whose button leaves the screen. */
fun ImageRejectedHandler(activity: LaunchingActivity) = showBlockDialog(activity, textNSFW = false, imageNSFW = true)

private fun showBlockDialog(activity: LaunchingActivity, textNSFW: Boolean, imageNSFW: Boolean) {
    val dialog = ListenerDialog()
    dialog.hasTrial = textNSFW
    dialog.hasDiscount = imageNSFW
    dialog.listener = DismissListener { activity.finish() }
    dialog.show(activity.supportFragmentManager, "BlockDialog")
}
