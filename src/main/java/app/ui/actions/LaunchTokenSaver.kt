package app.ui.actions

import ai.video.generator.text.video.ui.activity.LaunchingActivity
import analytics.Analytics
import app.home2.NetworkChecker

/**
 * Makes sure the backend session token is stored (a failed fetch is only reported; the request
 * then fails on its own), then sends the video job: image-to-video when an image was handed over,
 * text-to-video otherwise.
 */
suspend fun LaunchTokenSaver(activity: LaunchingActivity, prompt: String) {
    if (!NetworkChecker.hasToken()) {
        try {
            NetworkChecker.check()
        } catch (e: Exception) {
            e.printStackTrace()
            Analytics.recordException(e)
        }
    }
    if (activity.imageUri.isNotEmpty()) {
        activity.generateImageToVideo(prompt)
    } else {
        activity.generateTextToVideo(prompt)
    }
}
