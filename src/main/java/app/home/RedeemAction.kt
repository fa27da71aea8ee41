/*
 * Updates a PremiumBannerFragment and its host after premium access is granted. Both cases refresh
 * the fragment's premium views and, when hosted in MainActivity, its generate and redeem
 * fragments. Both also show a success dialog and refresh the stored user token in the background.
 * Kind 0 uses the subscription messages and may schedule ResumeAdsAction. Every other kind uses
 * the redeem messages and starts the token request before showing its dialog.
 */
package app.home

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.MainActivity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import app.api.VideoApi.ApiServiceFactory
import app.data.AppPreferences
import app.dialog.MessageDialog
import app.home.ResumeAdsAction
import kotlinx.coroutines.launch

/** Follow-up work of [PremiumBannerFragment] once premium access was granted; [kind] picks the case. */
class RedeemAction(
    private val fragment: PremiumBannerFragment,
    private val kind: Int,
) : () -> Unit {

    /**
     * Implementing () -> Unit lets this object be passed wherever a plain callback is expected.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                fragment.updatePremiumViews()
                val activity = fragment.activity
                // Other host activities skip this step, and a null child fragment is skipped by
                // the safe calls.
                if (activity is MainActivity) {
                    activity.generateFragment?.refreshPremiumState()
                    activity.redeemFragment?.updateRedeemVisibility()
                }
                MessageDialog(
                    fragment.getString(R.string.header_subscription_success),
                    fragment.getString(R.string.message_subscription_success)
                ).show(fragment.parentFragmentManager, "RedeemSuccessDialog")
                // Defaults to true when the key has never been written.
                if (AppPreferences.preferences.getBoolean("app_resume_ads", true)) {
                    // Posts to the main looper, so ResumeAdsAction runs 100 ms later on the main
                    // thread.
                    Handler(Looper.getMainLooper()).postDelayed(
                        ResumeAdsAction(fragment, 14), 100
                    )
                }
                // Refresh the stored user token
                fragment.lifecycleScope.launch {
                    // Any failure is caught and recorded, and the stored token then stays
                    // unchanged. The coroutine is cancelled if the fragment is destroyed first.
                    try {
                        val api = ApiServiceFactory.createApiService()
                        val resp = api.getUserInfo()
                        val newToken = resp.data.token
                        val prefs = AppPreferences.preferences
                        val ed = prefs.edit()
                        // apply writes to disk asynchronously and does not report errors.
                        ed.putString("user_token", newToken); ed.apply()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Analytics.crashlytics?.recordException(e)
                    }
                }
            }

            else -> {
                fragment.updatePremiumViews()
                val activity = fragment.activity
                if (activity is MainActivity) {
                    activity.generateFragment?.refreshPremiumState()
                    activity.redeemFragment?.updateRedeemVisibility()
                }
                // Refresh the stored user token
                fragment.lifecycleScope.launch {
                    try {
                        val api = ApiServiceFactory.createApiService()
                        val newToken = api.getUserInfo().data.token
                        val prefs = AppPreferences.preferences
                        val ed = prefs.edit()
                        ed.putString("user_token", newToken); ed.apply()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Analytics.crashlytics?.recordException(e)
                    }
                }
                // Uses the redeem-specific header and message, unlike the subscription strings in
                // kind 0.
                MessageDialog(
                    fragment.getString(
                        R.string.header_subscription_redeem_success
                    ), fragment.getString(R.string.message_subscription_redeem_success)
                ).show(fragment.parentFragmentManager, "RedeemSuccessDialog")
            }
        }
    }
}
