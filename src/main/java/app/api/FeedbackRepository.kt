/*
 * Sends one feedback entry as a form-encoded POST, passing the six strings straight through to a
 * FormApi built fresh for each submission. Any failure is printed and swallowed, so callers get
 * neither a result nor an error.
 */
package app.api

import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class FeedbackRepository {
    private fun createFormApi(): FormApi = Retrofit.Builder().run {
        baseUrl("https://docs.google.com/forms/d/e/")
        client(OkHttpClient.Builder().run {
            addInterceptor(HttpLoggingInterceptor())
            // Each of read, connect and write may take up to two minutes, so a stalled submission
            // can keep the calling coroutine suspended that long.
            readTimeout(2, TimeUnit.MINUTES)
            connectTimeout(2, TimeUnit.MINUTES)
            writeTimeout(2, TimeUnit.MINUTES)
            build()
        })
        addConverterFactory(GsonConverterFactory.create(Gson()))
        build()
    }.create(FormApi::class.java)

    suspend fun submitFeedback(
        deviceId: String,
        prompt: String,
        feedback: String,
        appVersion: String,
        userInput: String,
        videoId: String
    ) {
        try {
            // A new Retrofit and OkHttpClient are built on every call and nothing is reused
            // between submissions.
            createFormApi().submitForm(
                deviceId, prompt, feedback, appVersion, userInput, videoId
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
