/*
 * Makes sure a user token is stored, then checks the t2i_prompt limit and passes the result to the
 * activity on the main thread. A failed token fetch is handled locally, and the limit check still
 * runs afterwards. HTTP errors from the rest go to showHttpError, and any other exception finishes
 * the task before it is recorded.
 */
package app.ui.actions

import app.data.AppPreferences
import ai.video.generator.text.video.model.CheckLimit
import ai.video.generator.text.video.ui.activity.AirArtMoreActivity
import app.analytics.Analytics
import app.api.ApiServiceFactory
import app.home2.NetworkChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

suspend fun tokenLoader(activity: AirArtMoreActivity) {
    try {
        if (!NetworkChecker.hasToken()) {
            try {
                val token =
                    ApiServiceFactory.createApiService().getUserInfo().data.token
                AppPreferences.preferences.edit()
                    .putString("user_token", token).apply()
            } catch (e: Exception) {
                activity.hideLoading()
                e.printStackTrace()
                Analytics.recordException(e)
                withContext(Dispatchers.Main) { activity.promptLoader() }
            }
        }

        // Reached whether the token fetch above succeeded or failed, since its exceptions never
        // leave the inner catch.
        val check: CheckLimit = ApiServiceFactory.createApiService().checkLimit("t2i_prompt")
        withContext(Dispatchers.Main) {
            AirArtMoreActivity.checkLimitAndGenerate(check, activity)
        }
    } catch (e: HttpException) {
        withContext(Dispatchers.Main) { AirArtMoreActivity.showHttpError(activity, e) }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { activity.finishTask() }
        Analytics.recordException(e)
    }
}
