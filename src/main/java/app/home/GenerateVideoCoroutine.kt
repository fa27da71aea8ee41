/*
 * Decides whether a text-to-video prompt may be submitted. After ensuring a stored user token, it
 * asks the server for the "t2v_prompt" limit. It then compares the number of in-progress videos
 * with the saved "max_current_generate" value before either validating the prompt or running
 * GenerateEntryJob. Each UI step switches to the main dispatcher.
 */
package app.home

import ai.video.generator.text.video.ui.activity.MainActivity
import app.api.VideoApi.ApiServiceFactory
import analytics.Analytics
import app.data.AppPreferences
import app.home2.NetworkChecker
import app.ui.binding.ArtFragmentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class GenerateVideoCoroutine(private val fragment: GenerateFragment) {

    suspend operator fun invoke() {
        try {
            // The user token is fetched only when NetworkChecker.hasToken() returns false,
            // and this happens before the limit check.
            if (!NetworkChecker.hasToken()) {
                try {
                    val tokenResponse = ApiServiceFactory.createApiService().getUserInfo()
                    val apiService = tokenResponse.data.token
                    AppPreferences.putString("user_token", apiService)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    Analytics.reportException(exception)
                    withContext(Dispatchers.Main) { RefreshPromptsJob(fragment)() }
                }
            }

            val btnAction = ApiServiceFactory.createApiService().checkLimit("t2v_prompt")

            if (!btnAction.data.allowed) {
                withContext(Dispatchers.Main) { ShowLimitDialogJob(fragment, btnAction)() }
            } else {
                val videoRepository = fragment.videoGenRepository
                // With the default of 1, no running video lets the prompt through, while one
                // running video sends control to GenerateEntryJob.
                if (videoRepository.observeInProgressVideos().first().size < AppPreferences.getInt("max_current_generate", 1)) {
                    withContext(Dispatchers.Main) { (fragment.requireActivity() as MainActivity).validateInput((fragment.binding!! as ArtFragmentBinding).promptInput.text.toString().trim(), null, GenerateActionHandler(fragment, 4)) }
                } else {
                    withContext(Dispatchers.Main) { GenerateEntryJob(fragment)() }
                }
            }
        } catch (httpError: HttpException) {
            withContext(Dispatchers.Main) { ShowErrorJob(fragment, httpError)() }
        } catch (exception: Exception) {
            withContext(Dispatchers.Main) { ReportErrorJob(fragment)() }
            Analytics.reportException(exception)
        }
    }
}
