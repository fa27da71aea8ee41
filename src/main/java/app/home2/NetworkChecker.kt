package app.home2

import app.api.VideoApi
import app.data.AppPreferences

/**
 * Readiness of the backend session: the user token that the backend hands out (getUserInfo) and
 * that every later request carries.
 */
object NetworkChecker {
    fun hasToken(): Boolean = !AppPreferences.preferences.getString("user_token", null).isNullOrEmpty()

    /** Fetches and stores the user token when none is stored; a failed fetch is thrown. */
    suspend fun check() {
        if (!hasToken()) {
            val token = VideoApi.createApiService().getUserInfo().data.token
            AppPreferences.preferences.edit().putString("user_token", token).apply()
        }
    }
}
