package app.ui.actions

import ai.video.generator.text.video.ui.activity.AirArtResultActivity
import android.provider.Settings
import app.api.FeedbackRepository

/**
 * Reports a text-to-image prompt through FeedbackRepository.
 */
class SubmitReportTask(
    private val activity: AirArtResultActivity,
    private val prompt: String
) {
    suspend fun run() {
        val deviceId = Settings.Secure.getString(
            activity.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // Sends nothing once the activity's binding is null.
        if (activity.binding == null) return
        val repo = FeedbackRepository()
        // Category and version strings are fixed here.
        repo.submitFeedback(
            deviceId!!,
            "Text To Image",
            prompt, "1.8.9", "", ""
        )
    }
}
