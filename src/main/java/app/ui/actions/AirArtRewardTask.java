/*
 * Runs the rewarded-ad flow for AI art in AirArtInputActivity as a Function0, with the mode set by
 * which constructor is used. Mode 0 refreshes state, logs start and show events, opens the
 * generation dialog and shows the reward ad, handing it a mode 1 task as one callback. Mode 1 logs
 * the show-failed event, closes the dialog, and then either starts generation or shows a
 * RewardFailDialog. The activity's aiArtDialog field is the state the two modes share.
 */
package app.ui.actions;

import ai.video.generator.text.video.ui.activity.AirArtInputActivity;

import android.util.Log;

import app.adconfig.AdConstants;
import app.analytics.Analytics;
import app.callbacks.SimpleCallback;
import app.dialog.AdHolder;
import app.dialog.AiArtGenDialog;
import app.dialog.RewardFailDialog;
import app.errors.ErrorReporter;
import app.holder.RewardFailAction;
import app.reward.RewardCallback;
import app.tasks.ErrorReport;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collections;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AirArtRewardTask implements Function0 {
    public final int mode;
    public final AirArtInputActivity activity;
    public final String prompt;
    public final boolean rewarded;

    /**
     * Builds the mode 0 task. The argument order (prompt before flag) is all that tells this
     * constructor apart from the mode 1 one at the end.
     */
    public AirArtRewardTask(AirArtInputActivity airArtInputActivity, String str, boolean z) {
        this.mode = 0;
        this.activity = airArtInputActivity;
        this.prompt = str;
        this.rewarded = z;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        boolean z = this.rewarded;
        String str = this.prompt;
        switch (this.mode) {
            case 0:
                int state = AirArtInputActivity.companionState;
                AirArtInputActivity targetActivity = this.activity;
                targetActivity.updateState();
                FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                // Analytics may be absent, so the event reaches Firebase only when the instance
                // exists. The debug log line is written either way.
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.a(null, "ai_art_start_RV");
                }
                Log.d("@@@XXX", "Event: ".concat("ai_art_start_RV"));
                try {
                    // A dialog is created only when none is tracked, so repeat calls do not stack
                    // dialogs. Storing it on the activity lets mode 1 find and dismiss it.
                    if (targetActivity.aiArtDialog == null) {
                        (targetActivity.aiArtDialog = new AiArtGenDialog()).show(targetActivity.getSupportFragmentManager(), "AiArtGenDialog");
                    }
                } catch (Exception e) {
                    // If showing the dialog fails, the error is printed and, when a reporter
                    // exists, reported with an empty attribute map. The ad is still shown
                    // afterwards.
                    e.printStackTrace();
                    ErrorReporter errorReporter = Analytics.errorReporter;
                    if (errorReporter != null) {
                        Map map = Collections.emptyMap();
                        ErrorReport errorReport = errorReporter.report;
                        com.mbridge.msdk.video.signal.communication.b_2.r(errorReport, e, map, errorReport.workers.queue);
                    }
                }
                FirebaseAnalytics firebaseAnalytics2 = Analytics.firebaseAnalytics;
                if (firebaseAnalytics2 != null) {
                    firebaseAnalytics2.a(null, "ai_art_show_RV");
                }
                Log.d("@@@XXX", "Event: ".concat("ai_art_show_RV"));
                // The prompt goes to RewardCallback. The mode 1 task built here carries the same
                // flag and prompt, so its branch acts on the same input.
                BaseActivity.showRewardAd(targetActivity, AdConstants.aiArtRewardAd, new RewardCallback(2, targetActivity, str), new AirArtRewardTask(targetActivity, z, str), new SimpleCallback(7), new SimpleCallback(8), 8);
                break;
            default:
                AirArtInputActivity failedActivity = this.activity;
                int state2 = AirArtInputActivity.companionState;
                FirebaseAnalytics firebaseAnalytics3 = Analytics.firebaseAnalytics;
                if (firebaseAnalytics3 != null) {
                    firebaseAnalytics3.a(null, "ai_art_show_failed_RV");
                }
                Log.d("@@@XXX", "Event: ".concat("ai_art_show_failed_RV"));
                try {
                    AdHolder adHolder = failedActivity.aiArtDialog;
                    if (adHolder != null) {
                        adHolder.dismissSafely();
                        // The field is cleared only on a successful dismiss. After an exception it
                        // still holds the old dialog, so mode 0 will not create a new one.
                        failedActivity.aiArtDialog = null;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    ErrorReporter errorReporter2 = Analytics.errorReporter;
                    if (errorReporter2 != null) {
                        Map map2 = Collections.emptyMap();
                        ErrorReport errorReport2 = errorReporter2.report;
                        com.mbridge.msdk.video.signal.communication.b_2.r(errorReport2, e2, map2, errorReport2.workers.queue);
                    }
                }
                // When the flag is true, generation starts with the prompt. Otherwise a
                // RewardFailDialog is shown whose listener is a RewardFailAction holding the
                // activity, false and the prompt.
                if (z) {
                    failedActivity.startGeneration(str);
                    break;
                } else {
                    RewardFailAction rewardFailAction = new RewardFailAction(failedActivity, false, str, 27);
                    RewardFailDialog rewardFailDialog = new RewardFailDialog();
                    rewardFailDialog.listener = rewardFailAction;
                    rewardFailDialog.show(failedActivity.getSupportFragmentManager(), "RewardFailDialog");
                    break;
                }
        }
        return unit;
    }

    public AirArtRewardTask(AirArtInputActivity airArtInputActivity, boolean z, String str) {
        this.mode = 1;
        this.activity = airArtInputActivity;
        this.rewarded = z;
        this.prompt = str;
    }
}
