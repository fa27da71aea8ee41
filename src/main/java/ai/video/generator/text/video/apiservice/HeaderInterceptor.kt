package ai.video.generator.text.video.apiservice

import ai.video.generator.text.video.SoliText2VideoApplication
import android.provider.Settings
import app.data.AppPreferences
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds what the backend needs of every request: the device (its per-device limits and the token it
 * hands out) and the stored user token, once the app has one.
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        SoliText2VideoApplication.instance.get()?.let {
            Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID)
        }?.let { request.header("Device-Id", it) }
        AppPreferences.preferences.getString("user_token", null)?.takeIf { it.isNotEmpty() }
            ?.let { request.header("Authorization", "Bearer $it") }
        return chain.proceed(request.build())
    }
}
