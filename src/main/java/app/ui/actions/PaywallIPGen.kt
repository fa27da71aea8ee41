package app.ui.actions

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.AirArtMoreActivity
import analytics.Analytics
import app.api.VideoApi
import app.data.AppPreferences
import app.dialog.LimitPremiumDialog
import app.util.showToast
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.util.Date

/**
 * The More screen's generate (AirArtMoreClickListener 4, on IO): the server's t2i limit, then the
 * prompt (a one-value JSON list) is moderated and AiArtLaunchTask kind 8 starts the waiting screen
 * or offers the rewarded unlock. A refused or failed check closes the generating dialog and shows
 * the limit dialog or the error message.
 */
class PaywallIPGen(private val activity: AirArtMoreActivity, @Suppress("UNUSED_PARAMETER") completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val limit = VideoApi.createApiService().checkLimit("t2i_prompt")
            withContext(Dispatchers.Main) {
                if (limit.data.allowed) {
                    AppPreferences.preferences.edit().putLong("time_click_gen", Date().time).apply()
                    val json = Gson().toJson(listOf(activity.binding!!.promptInput.text.toString().trim()))
                    BaseActivity.launchPrompt(activity, json, null, AiArtLaunchTask(8, activity, json))
                } else {
                    activity.closeGenDialog()
                    LimitPremiumDialog(limit.data.retry_after, false).show(activity.supportFragmentManager, "LimitPremiumDialog")
                }
            }
        } catch (e: HttpException) {
            withContext(Dispatchers.Main) {
                activity.closeGenDialog()
                if (e.code() == 402) LimitPremiumDialog(0, true).show(activity.supportFragmentManager, "LimitPremiumDialog")
                else showToast(activity, activity.getString(R.string.ai_art_generate_failed), false)
            }
        } catch (e: Exception) {
            Analytics.recordException(e)
            withContext(Dispatchers.Main) {
                activity.closeGenDialog()
                showToast(activity, activity.getString(R.string.genrating_try_again_limit), true)
            }
        }
    }
}
