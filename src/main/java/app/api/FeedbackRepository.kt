package app.api

import L2.n_2
import Pb.D_2
import Pb.E_2
import com.google.gson.Gson
import java.util.concurrent.TimeUnit

class FeedbackRepository {
    /**
     * A new client and service are built on every submission, each with 2-minute durations.
     */
    private fun createFormApi(): FormApi = n_2(7).run {
        b("https://docs.google.com/forms/d/e/")
        a = D_2().run {
            a(cc.b_2())
            c(2, TimeUnit.MINUTES)
            b(2, TimeUnit.MINUTES)
            d(2, TimeUnit.MINUTES)
            E_2(this)
        }
        (c as ArrayList<Any?>).add(jc.a_2(Gson(), 0))
        c()
    }.b(FormApi::class.java)

    suspend fun submitFeedback(
        deviceId: String,
        prompt: String,
        feedback: String,
        appVersion: String,
        userInput: String,
        videoId: String
    ) {
        // Any failure is printed and swallowed, so the caller never learns whether the feedback
        // was stored.
        try {
            createFormApi().submitForm(
                deviceId, prompt, feedback, appVersion, userInput, videoId
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
