/*
 * Handles the splash screen's consent and task callbacks. A successful consent-info update shows
 * the consent form if required, with ConsentDismissedListener taking over afterwards. A failed
 * update goes straight to onConsentReady.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.SplashActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

class SplashConsentListener(private val activity: SplashActivity) :
    OnCompleteListener<Any>,
    ConsentInformation.OnConsentInfoUpdateSuccessListener,
    ConsentInformation.OnConsentInfoUpdateFailureListener {

    /**
     * The task's result is not inspected, so every completion, successful or not, calls
     * onInitFailed.
     */
    override fun onComplete(task: Task<Any>) = activity.onInitFailed()

    override fun onConsentInfoUpdateSuccess() {
        val a = activity
        // The listener runs once the form is dismissed or when no form is needed.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            a, ConsentDismissedListener(a)
        )
    }

    override fun onConsentInfoUpdateFailure(e: FormError?) = activity.onConsentReady()
}
