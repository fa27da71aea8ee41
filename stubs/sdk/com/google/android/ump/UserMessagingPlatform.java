// Stand-in for the UMP consent SDK's UserMessagingPlatform: consent is never required here, so an
// update succeeds with NOT_REQUIRED and no form is shown (the dismissed listener hears at once).
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    private static final ConsentInformation INFO = new ConsentInformation() {
        private int status = ConsentStatus.UNKNOWN;

        @Override public int getConsentStatus() { return status; }
        @Override public boolean canRequestAds() { return status == ConsentStatus.NOT_REQUIRED; }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
            status = ConsentStatus.NOT_REQUIRED;
            new Handler(Looper.getMainLooper()).post(success::onConsentInfoUpdateSuccess);
        }
    };

    public static ConsentInformation getConsentInformation(Context context) { return INFO; }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
