/*
 * Passes the dismissal of the consent form on to SplashActivity.onConsentReady. The splash flow
 * therefore continues whether the form closed normally or with a FormError, which is not
 * inspected.
 */
package app.ui.actions;

import ai.video.generator.text.video.ui.activity.SplashActivity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentDismissedListener implements ConsentForm.OnConsentFormDismissedListener {
    public final SplashActivity activity;

    public ConsentDismissedListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // com.google.android.ump.ConsentForm.OnConsentFormDismissedListener
    public final void onConsentFormDismissed(FormError formError) {
        int ignored = SplashActivity.INITIAL_VALUE;
        this.activity.onConsentReady();
    }
}
