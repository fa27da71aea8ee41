package app.api

import app.data.AppPreferences
import com.ameno.monetization.iap.model.VerifySubscriptionRequest
import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/** The backend's check of a bought subscription (the paywalls report the purchase after it). */
interface SubscriptionApi {
    @POST("api/v1/subscription/verify")
    suspend fun verifySubscription(@Body request: VerifySubscriptionRequest): VerifySubscriptionResponse
}

data class VerifySubscriptionResponse(val isTestPurchase: Boolean)

object SubscriptionApiFactory {
    fun create(): SubscriptionApi = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .baseUrl(AppPreferences.apiUrl)
        .client(VideoApi.client)
        .build()
        .create(SubscriptionApi::class.java)
}
