package app.api

import L2.n_2
import Pb.B_2
import Pb.D_2
import Pb.E_2
import Pb.L_2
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
import java.util.Objects
import java.util.concurrent.TimeUnit
import lc.a_2
import lc.f_2
import lc.i_2
import lc.l_2
import lc.o_2
import lc.q_2
import lc.r_2
import lc.t_2

/**
 * Return types are read from the response body through the Gson-backed jc.a_2 that both factory
 * methods register.
 */
interface VideoApi {
    @f_2("/api/v2/t2v/home")
    suspend fun getHome(@t_2("v") version: Int): Home

    @f_2("api/v1/redeem/check")
    suspend fun checkRedeem(@i_2("Redeem-Code") redeemCode: String): CheckRedeemResponse

    @f_2("api/v1/user/check-limit")
    suspend fun checkLimit(
        @t_2("type") type: String
    ): CheckLimit

    @f_2("api/v1/user/info")
    suspend fun getUserInfo(): UserInfo

    @o_2("video")
    suspend fun createVideo(
        @a_2 body: L_2
    ): VideoCreateResponse

    /**
     * The image is nullable, so a prompt-only check sends just the promptDataBody parts.
     */
    @l_2
    @o_2("/api/v1/moderation/check-input")
    suspend fun checkNsfwInput(
        @q_2 image: B_2?,
        @r_2 promptDataBody: Map<String, L_2>,
    ): CheckNSFWResponse

    @l_2
    @o_2("/api/v1/moderation/check-output")
    suspend fun checkNsfwOutput(
        @q_2 image: B_2,
    ): CheckNSFWOutput

    @o_2("/api/v3/video/t2v")
    suspend fun generateTextToVideo(@a_2 body: L_2): GenVideoResponse

    @l_2
    @o_2("/api/v3/video/i2v")
    suspend fun generateImageToVideo(
        @q_2 image: B_2?,
        @r_2 promptDataBody: Map<String, L_2>,
    ): GenVideoResponse

    @o_2("/api/v3/image/t2i")
    suspend fun generateTextToImage(@a_2 body: L_2): GenVideoResponse

    @l_2
    @o_2("/api/v3/image/i2i")
    suspend fun generateImageToImage(
        @q_2 image: B_2?,
        @r_2 promptDataBody: Map<String, L_2>,
    ): GenVideoResponse

    @o_2("/api/v1/generate/status")
    suspend fun getGenerateStatus(@a_2 body: L_2): GenerateStatusResponse

    companion object ApiServiceFactory {

        /**
         * Shared by every service from createApiService. Its third duration (b) is 10 seconds, the
         * only setting that differs from longTimeoutClient (60).
         */
        val client: E_2 = run {
            val builder = D_2()
                .c(60, TimeUnit.SECONDS)
                .d(60, TimeUnit.SECONDS)
                .b(10, TimeUnit.SECONDS)
                .a(HeaderInterceptor())

            builder.a(cc.b_2().apply {
                b = 4
            })

            E_2(builder)
        }

        val longTimeoutClient: E_2 = run {
            val builder = D_2()
                .c(60, TimeUnit.SECONDS)
                .d(60, TimeUnit.SECONDS)
                .b(60, TimeUnit.SECONDS)
                .a(HeaderInterceptor())

            builder.a(cc.b_2().apply {
                b = 4
            })

            E_2(builder)
        }

        /**
         * Unlike the other two clients, this one has no d(...) duration and no cc.b_2 attached.
         */
        val formClient: E_2 = run {
            val builder = D_2()
                .c(60, TimeUnit.SECONDS)
                .b(60, TimeUnit.SECONDS)
                .a(HeaderInterceptor())

            E_2(builder)
        }

        /**
         * Each call builds a new service. "api_url" is read at that moment, so a changed
         * preference only affects services created afterwards; the default applies when the key is
         * unset.
         */
        fun createApiService(): VideoApi = n_2(7).run {
            (c as ArrayList<Any?>).add(jc.a_2(Gson(), 0))
            b(AppPreferences.preferences.getString("api_url", "https://t2v-staging.example/")!!)
            // requireNonNull throws a NullPointerException with "client == null" if the client is
            // missing.
            a = Objects.requireNonNull(client, "client == null")
            c()
        }.b(VideoApi::class.java)

        /**
         * Identical to createApiService except that it is bound to longTimeoutClient.
         */
        fun createLongTimeoutApiService(): VideoApi = n_2(7).run {
            (c as ArrayList<Any?>).add(jc.a_2(Gson(), 0))
            b(AppPreferences.preferences.getString("api_url", "https://t2v-staging.example/")!!)
            a = Objects.requireNonNull(longTimeoutClient, "client == null")
            c()
        }.b(VideoApi::class.java)
    }
}
