/*
 * Serves a DetailsDialog: kind 0 closes it with its listener untouched, and any other kind records
 * a watch event, calls onWatch, clears the listener and closes.
 */
package app.dialog;

import android.util.Log;
import android.view.View;

import analytics.Analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class WatchNowListener implements View.OnClickListener {
    public final int kind;
    public final DetailsDialog owner;

    public WatchNowListener(DetailsDialog detailsDialog, int kind) {
        this.kind = kind;
        this.owner = detailsDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.owner.dismiss();
                return;
            default:
                FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.a(null, "Watch_now_click");
                }
                Log.d("@@@XXX", "Event: ".concat("Watch_now_click"));
                DetailsDialog detailsDialog = this.owner;
                WatchNowCallback watchNowCallback = detailsDialog.listener;
                if (watchNowCallback != null) {
                    watchNowCallback.onWatch();
                }
                // The listener is set to null before dismiss, so anything reading
                // detailsDialog.listener during or after dismissal finds none; the kind 0 path
                // keeps it.
                detailsDialog.listener = null;
                detailsDialog.dismiss();
                return;
        }
    }
}
