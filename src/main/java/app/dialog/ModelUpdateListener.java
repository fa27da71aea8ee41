/*
 * Handles the try and skip buttons of a VideoDialog, where kind 0 is try and any other kind is
 * skip. Each branch passes its event name to analytics, writes a debug log line, runs the matching
 * callback and then closes the dialog.
 */
package app.dialog;

import android.util.Log;
import android.view.View;

import analytics.Analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class ModelUpdateListener implements View.OnClickListener {
    public final int kind;
    public final VideoDialog owner;

    public ModelUpdateListener(VideoDialog videoDialog, int kind) {
        this.kind = kind;
        this.owner = videoDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                // The shared analytics instance may be unset, so the event goes to it only when
                // present; the debug log line is written either way.
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.a(null, "i2v_model_update_try");
                }
                Log.d("@@@XXX", "Event: ".concat("i2v_model_update_try"));
                VideoDialog videoDialog = this.owner;
                // onClickTryItNow and onClickDismiss are invoked without null checks, so both must
                // be set on the dialog, and each runs before dismissal.
                videoDialog.onClickTryItNow.invoke();
                videoDialog.dismiss();
                return;
            default:
                FirebaseAnalytics firebaseAnalytics2 = Analytics.firebaseAnalytics;
                if (firebaseAnalytics2 != null) {
                    firebaseAnalytics2.a(null, "i2v_model_update_skip");
                }
                Log.d("@@@XXX", "Event: ".concat("i2v_model_update_skip"));
                VideoDialog videoDialog2 = this.owner;
                videoDialog2.onClickDismiss.invoke();
                videoDialog2.dismiss();
                return;
        }
    }
}
