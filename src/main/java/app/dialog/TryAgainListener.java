/*
 * Serves a RewardFailDialog: kind 0 closes it, and any other kind records a try-again event,
 * closes the dialog and then asks its RetryCallback to retry.
 */
package app.dialog;

import android.util.Log;
import android.view.View;

import analytics.Analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class TryAgainListener implements View.OnClickListener {
    public final int kind;
    public final RewardFailDialog owner;

    public TryAgainListener(RewardFailDialog rewardFailDialog, int kind) {
        this.kind = kind;
        this.owner = rewardFailDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.owner.dismiss();
                return;
            default:
                FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                // The event goes to the shared analytics instance only when it is set; the debug
                // log line is written either way.
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.a(null, "click_try_again_ooa");
                }
                Log.d("@@@XXX", "Event: ".concat("click_try_again_ooa"));
                RewardFailDialog rewardFailDialog = this.owner;
                rewardFailDialog.dismiss();
                // The retry runs after dismissal is requested; with no listener the click only
                // records the event and closes.
                RetryCallback retryCallback = rewardFailDialog.listener;
                if (retryCallback != null) {
                    retryCallback.onRetry();
                    return;
                }
                return;
        }
    }
}
