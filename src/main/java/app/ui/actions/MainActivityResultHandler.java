/*
 * Handles an activity result for MainActivity. Only an OK result whose data has a promptNSFW extra
 * is acted on. The activity is then prepared, and two tasks are posted to the main thread at
 * different delays.
 */
package app.ui.actions;

import ai.video.generator.text.video.ui.activity.MainActivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.results.ResultListener;

public final class MainActivityResultHandler implements ActivityResultCallback, ResultListener {
    public final MainActivity activity;

    public MainActivityResultHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // ActivityResultCallback
    public final void onActivityResult(Object obj) {
        String stringExtra;
        ActivityResult activityResult = (ActivityResult) obj;
        int state = MainActivity.companionState;
        // -1 is Activity.RESULT_OK, so cancelled results, and OK results with no data or no
        // promptNSFW extra, are ignored.
        if (activityResult.getResultCode() == -1) {
            Intent data = activityResult.getData();
            if (data != null && data.hasExtra("promptNSFW")) {
                MainActivity mainActivity = this.activity;
                mainActivity.prepareForResult();
                String stringExtra2 = data.getStringExtra("promptNSFW");
                // Missing extras become empty strings, so neither posted task receives null for
                // the prompt or the image URI.
                if (stringExtra2 == null) {
                    stringExtra2 = "";
                }
                String stringExtra3 = data.getStringExtra("imageUri");
                if (stringExtra3 == null) {
                    stringExtra = "";
                } else {
                    stringExtra = stringExtra3;
                }
                // The task given only the image URI runs after 200 ms. The one given the prompt
                // and the URI runs after 500 ms. Both are posted together on the main looper, so
                // they run in that order on the UI thread.
                new Handler(Looper.getMainLooper()).postDelayed(new com.vungle.ads.internal.platform.a_2(27, stringExtra, mainActivity), 200);
                new Handler(Looper.getMainLooper()).postDelayed(new com.unity3d.services.ads.operation.load.b_2(mainActivity, stringExtra2, 18, stringExtra), 500);
            }
        }
    }
}
