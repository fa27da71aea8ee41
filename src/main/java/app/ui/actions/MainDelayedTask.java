/*
 * Runnable bound to MainActivity whose mode is fixed at construction. Mode 0 starts loading the
 * main ad for the activity, and any other mode refreshes the results fragment when one is set.
 */
package app.ui.actions;

import ai.video.generator.text.video.ui.activity.MainActivity;

import ads.AdConstants;
import app.home.ResultsFragment;

public final class MainDelayedTask implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public MainDelayedTask(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any value other than 0 goes to the refresh branch.
        switch (this.mode) {
            case 0:
                MainActivity targetActivity = this.activity;
                AdConstants.INSTANCE.getMainAd().load(targetActivity, 120000L, 2, null);
                return;
            default:
                MainActivity mainActivity = this.activity;
                ResultsFragment resultsFragment = mainActivity.resultsFragment;
                // When the fragment field is null, the run does nothing.
                if (resultsFragment != null) {
                    resultsFragment.refresh();
                    return;
                }
                return;
        }
    }
}
