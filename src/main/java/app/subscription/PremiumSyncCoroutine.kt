package app.subscription


import ai.video.generator.text.video.SoliText2VideoApplication
import app.data.AppPreferences

import app.ui.actions.SplashActivityListener

import com.qonversion.android.sdk.Qonversion

class PremiumSyncCoroutine(
    private val callback: ResultReceiverCallback,
    private val isSubscribed: Boolean,
    private val code: Int
) {
    suspend fun invokeSuspend() {
        for (listener in callback.premiumSyncListeners.toList()) {
            val splashListener = listener as SplashActivityListener
            // Purchases are synced once per listener, so several listeners mean several sync
            // calls.
            Qonversion.shared.syncPurchases()
            // Only a non-subscribed result clears the flag and resumes launch; when subscribed,
            // the pending job is left running.
            if (!isSubscribed) {
                // Stores "is_premium" = false in the shared preferences
                AppPreferences.preferences.edit().putBoolean("is_premium", false).apply()
                // The ads that the start switched off for the stored flag come back on (a redeem
                // code keeps them off)
                SoliText2VideoApplication.refreshPremiumStatus()
                val activity = splashListener.activity
                // Cancels any pending job before continuing, so launch is not resumed twice.
                activity.pendingJob?.cancel(null)
                activity.continueLaunch()
            }
        }
    }
}
