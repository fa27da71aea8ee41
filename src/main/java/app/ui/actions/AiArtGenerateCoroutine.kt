/*
 * Runs one AI art generation request for AirArtInputActivity. It makes sure a user token is
 * stored, shows the progress dialog once, and asks the server for the "t2i_prompt" limit. It then
 * hands that answer to GenerateAiArtIfAllowedTask on the main thread. HTTP failures go to
 * HandleGenerateErrorTask; other failures dismiss the dialog, show a retry toast and are reported.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.AirArtInputActivity
import androidx.core.content.edit
import analytics.Analytics
import app.api.VideoApi.ApiServiceFactory
import app.data.AppPreferences
import app.dialog.AiArtGenDialog
import app.home2.NetworkChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class AiArtGenerateCoroutine(private val activity: AirArtInputActivity) {
    suspend fun run() {
        try {
            if (!NetworkChecker.hasToken()) {
                try {
                    val userInfo = ApiServiceFactory.createApiService().getUserInfo()
                    AppPreferences.preferences.edit {
                        putString("user_token", userInfo.data.token)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Analytics.errorReporter?.recordException(e)
                    // A failed token fetch ends the run before any dialog or limit check, and the
                    // user sees nothing.
                    return
                }
            }
            // Reusing an existing dialog keeps repeated runs from stacking dialogs.
            if (activity.dialog == null) {
                AiArtGenDialog().also {
                    activity.dialog = it
                    it.show(activity.supportFragmentManager, "AiArtGenDialog")
                }
            }
            val check = ApiServiceFactory.createApiService().checkLimit("t2i_prompt")
            withContext(Dispatchers.Main) {
                GenerateAiArtIfAllowedTask(check, activity).run()
            }
        } catch (e: HttpException) {
            withContext(Dispatchers.Main) {
                HandleGenerateErrorTask(activity, e).run()
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                AirArtInputDismissCoroutine(activity).run()
            }
            Analytics.errorReporter?.recordException(e)
        }
    }
}
