/*
 * Makes sure a user token is stored, then launches LaunchingAIArtActivity either with or without
 * its prompt.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.LaunchingAIArtActivity
import androidx.core.content.edit
import app.analytics.Analytics
import app.api.ApiServiceFactory
import app.data.AppPreferences
import app.home2.NetworkChecker

class LaunchingTokenSaveCoroutine(private val activity: LaunchingAIArtActivity) {
    suspend fun run() {
        if (!NetworkChecker.hasToken()) {
            try {
                val userInfo = ApiServiceFactory.createApiService().getUserInfo()
                AppPreferences.preferences.edit {
                    putString("user_token", userInfo.data.token)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // The failure is only logged and reported; the launch below still runs even
                // without a token.
                Analytics.errorReporter?.recordException(e)
            }
        }
        // Any non-empty prompt, even one made only of spaces, takes the launchWithPrompt path.
        if (activity.prompt.isNotEmpty()) {
            activity.launchWithPrompt()
        } else {
            activity.launchWithoutPrompt()
        }
    }
}
