/*
 * Runs one of two reward-ad steps for the art activity, picked by which constructor built it. Kind
 * 0 records the start event, opens a generation dialog if the activity holds none, and requests a
 * rewarded ad. It passes a kind-1 instance for the same activity and prompt into that request.
 * Kind 1 records the show-failed event and closes and clears the same dialog. It then either
 * starts generation or offers a retry. Both kinds share state only through the activity's
 * genDialog field.
 */
package app.ui.actions;

import ads.AdConstants;

import ai.video.generator.text.video.ui.activity.AirArtMoreActivity;

import analytics.Analytics;

import android.util.Log;

import callbacks.SimpleCallback;

import com.google.firebase.analytics.FirebaseAnalytics;

import core.UnitValue;

import app.tasks.ErrorReport;

import dialogs.AdHolder;
import dialogs.AiArtGenDialog;
import dialogs.RewardFailDialog;

import prompts.PromptCallback;

import reporting.ErrorReporter;

import retry.RetryCallback;

import java.util.Collections;

public final class AiArtRewardCallback implements functions.Function0Lambda {
    /**
     * Set to 0 by the (activity, prompt, rewarded) constructor and to 1 by the (activity,
     * rewarded, prompt) one. invoke sends every value other than 0 down the default branch.
     */
    public final int kind;

    /**
     * Kind 0 only forwards this flag into the kind-1 instance it creates. Kind 1 uses it to choose
     * between starting generation and showing the retry dialog.
     */
    public final boolean rewarded;
    public final AirArtMoreActivity activity;
    public final String prompt;

    public AiArtRewardCallback(AirArtMoreActivity activity, String prompt, boolean rewarded) {
        this.kind = 0;
        this.activity = activity;
        this.prompt = prompt;
        this.rewarded = rewarded;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AirArtMoreActivity airArtMoreActivity = this.activity;
                boolean rewarded = this.rewarded;
                String prompt = this.prompt;
                FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                // The static analytics client may be null, and in that case the event call is
                // skipped instead of throwing.
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.a(null, "ai_art_start_RV");
                }
                Log.d("@@@XXX", "Event: ".concat("ai_art_start_RV"));
                try {
                    // A dialog is created only when none is held, so repeated runs do not stack
                    // dialogs. This is the same field that kind 1 closes and sets back to null.
                    if (airArtMoreActivity.genDialog == null) {
                        AiArtGenDialog genDialog = new AiArtGenDialog();
                        airArtMoreActivity.genDialog = genDialog;
                        genDialog.show(airArtMoreActivity.c(), "AiArtGenDialog");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorReporter errorReporter = Analytics.errorReporter;
                    if (errorReporter != null) {
                        ErrorReport report = errorReporter.report;
                        com.mbridge.msdk.video.signal.communication.b_2.r(report, e, Collections.emptyMap(), report.worker.executor);
                    }
                }
                // Passes a PromptCallback tagged 3, the kind-1 instance built from this activity,
                // rewarded flag and prompt, SimpleCallbacks tagged 9 and 10, and 8 as the last
                // argument.
                BaseActivity.showRewardAd$default(airArtMoreActivity, AdConstants.aiArtRewardedUnit, new PromptCallback(3, airArtMoreActivity, prompt), new AiArtRewardCallback(airArtMoreActivity, rewarded, prompt), new SimpleCallback(9), new SimpleCallback(10), 8);
                return UnitValue.INSTANCE;
            default:
                AirArtMoreActivity airArtMoreActivity2 = this.activity;
                boolean rewarded2 = this.rewarded;
                String prompt2 = this.prompt;
                FirebaseAnalytics firebaseAnalytics2 = Analytics.firebaseAnalytics;
                if (firebaseAnalytics2 != null) {
                    firebaseAnalytics2.a(null, "ai_art_show_failed_RV");
                }
                Log.d("@@@XXX", "Event: ".concat("ai_art_show_failed_RV"));
                try {
                    // Closing the dialog and then nulling the field lets a later kind-0 run create
                    // a fresh dialog.
                    AdHolder genDialog2 = airArtMoreActivity2.genDialog;
                    if (genDialog2 != null) {
                        genDialog2.close();
                        airArtMoreActivity2.genDialog = null;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    ErrorReporter errorReporter2 = Analytics.errorReporter;
                    if (errorReporter2 != null) {
                        ErrorReport report2 = errorReporter2.report;
                        com.mbridge.msdk.video.signal.communication.b_2.r(report2, e2, Collections.emptyMap(), report2.worker.executor);
                    }
                }
                // Example: with rewarded true, generation starts from the prompt at once. With
                // false, a RewardFailDialog is shown with a RetryCallback (false, the prompt, 28)
                // as its onRetry handler.
                if (rewarded2) {
                    airArtMoreActivity2.startGeneration(prompt2);
                } else {
                    RetryCallback retryCallback = new RetryCallback(airArtMoreActivity2, false, prompt2, 28);
                    RewardFailDialog rewardFailDialog = new RewardFailDialog();
                    rewardFailDialog.onRetry = retryCallback;
                    rewardFailDialog.show(airArtMoreActivity2.c(), "RewardFailDialog");
                }
                return UnitValue.INSTANCE;
        }
    }

    /**
     * This constructor has the same fields as the kind-0 one with the boolean and the String
     * swapped, so the argument order alone chooses kind 1.
     */
    public AiArtRewardCallback(AirArtMoreActivity activity, boolean rewarded, String prompt) {
        this.kind = 1;
        this.activity = activity;
        this.rewarded = rewarded;
        this.prompt = prompt;
    }
}
