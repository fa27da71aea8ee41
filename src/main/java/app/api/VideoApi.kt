/*
 * Describes the video service's HTTP endpoints as suspending Retrofit calls and builds
 * implementations of them. Both factory methods read the base URL from AppPreferences at call
 * time. Each attaches one of two OkHttpClients that the companion object creates once and shares.
 * In both clients, HeaderInterceptor runs before a body-level logging interceptor. Callers build
 * the JSON or multipart request bodies themselves.
 */
package app.api

import ai.video.generator.text.video.apiservice.HeaderInterceptor
import ai.video.generator.text.video.model.CheckLimit
import ai.video.generator.text.video.model.CheckNSFWOutput
import ai.video.generator.text.video.model.CheckNSFWResponse
import ai.video.generator.text.video.model.CheckRedeemResponse
import ai.video.generator.text.video.model.GenVideoResponse
import ai.video.generator.text.video.model.GenerateStatusResponse
import ai.video.generator.text.video.model.Home
import ai.video.generator.text.video.model.UserInfo
import ai.video.generator.text.video.model.VideoCreateResponse
import app.data.AppPreferences
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

/**
 * Return types are read from the response body through the GsonConverterFactory that both factory
 * methods register.
 */
// Retrofit refuses a @PartMap of Map<String, ? extends RequestBody>, so wildcards are suppressed.
@JvmSuppressWildcards
interface VideoApi {
    @GET("/api/v2/t2v/home")
    suspend fun getHome(@Query("v") version: Int): Home

    /**
     * The code is sent as the Redeem-Code request header, not in the query or body.
     */
    @GET("api/v1/redeem/check")
    suspend fun checkRedeem(@Header("Redeem-Code") redeemCode: String): CheckRedeemResponse

    @GET("api/v1/user/check-limit")
    suspend fun checkLimit(
        @Query("type") type: String
    ): CheckLimit

    @GET("api/v1/user/info")
    suspend fun getUserInfo(): UserInfo

    /**
     * This path has no api prefix and no leading slash, so it is appended directly to the base URL
     * path.
     */
    @POST("video")
    suspend fun createVideo(
        @Body body: RequestBody
    ): VideoCreateResponse

    /**
     * The image part may be null, in which case Retrofit omits it and only the map entries are
     * sent, each as a part named by its key.
     */
    @Multipart
    @POST("/api/v1/moderation/check-input")
    suspend fun checkNsfwInput(
        @Part image: MultipartBody.Part?,
        @PartMap promptDataBody: Map<String, RequestBody>,
    ): CheckNSFWResponse

    @Multipart
    @POST("/api/v1/moderation/check-output")
    suspend fun checkNsfwOutput(
        @Part image: MultipartBody.Part,
    ): CheckNSFWOutput

    @POST("/api/v3/video/t2v")
    suspend fun generateTextToVideo(@Body body: RequestBody): GenVideoResponse

    @Multipart
    @POST("/api/v3/video/i2v")
    suspend fun generateImageToVideo(
        @Part image: MultipartBody.Part?,
        @PartMap promptDataBody: Map<String, RequestBody>,
    ): GenVideoResponse

    @POST("/api/v3/image/t2i")
    suspend fun generateTextToImage(@Body body: RequestBody): GenVideoResponse

    @Multipart
    @POST("/api/v3/image/i2i")
    suspend fun generateImageToImage(
        @Part image: MultipartBody.Part?,
        @PartMap promptDataBody: Map<String, RequestBody>,
    ): GenVideoResponse

    @POST("/api/v1/generate/status")
    suspend fun getGenerateStatus(@Body body: RequestBody): GenerateStatusResponse

    companion object ApiServiceFactory {

        /**
         * Shared by every service from createApiService. Its connect timeout is 10 seconds, the
         * only setting that differs from longTimeoutClient (60).
         */
        val client: OkHttpClient = run {
            val builder = OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(HeaderInterceptor())

            // This is added after HeaderInterceptor, so it logs the request as that interceptor
            // passed it on, with full bodies, including multipart images.
            builder.addInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            })

            builder.build()
        }

        /**
         * This client is used by createLongTimeoutApiService.
         */
        val longTimeoutClient: OkHttpClient = run {
            val builder = OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(HeaderInterceptor())

            builder.addInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            })

            builder.build()
        }

        /**
         * Unlike the other two clients, this one has no write timeout and no logging interceptor
         * attached.
         */
        val formClient: OkHttpClient = run {
            val builder = OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(HeaderInterceptor())

            builder.build()
        }

        /**
         * A new Retrofit and proxy are built on each call, but every instance shares the one
         * client, including its connection pool and interceptors.
         */
        fun createApiService(): VideoApi = Retrofit.Builder().run {
            addConverterFactory(GsonConverterFactory.create(Gson()))
            // Retrofit requires the base URL to end with a slash and throws
            // IllegalArgumentException otherwise.
            baseUrl(AppPreferences.apiUrl)
            // client() throws a NullPointerException with "client == null" if the client is
            // missing.
            client(client)
            build()
        }.create(VideoApi::class.java)

        /**
         * This is identical to createApiService except for the client.
         */
        fun createLongTimeoutApiService(): VideoApi = Retrofit.Builder().run {
            addConverterFactory(GsonConverterFactory.create(Gson()))
            baseUrl(AppPreferences.apiUrl)
            client(longTimeoutClient)
            build()
        }.create(VideoApi::class.java)
    }
}
