// Stand-in for the UMP consent SDK's ConsentForm (com.google.android.ump).
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
