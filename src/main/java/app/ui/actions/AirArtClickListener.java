/*
 * Click handler for AirArtInputActivity whose behaviour is fixed by the mode given at
 * construction. Mode 0 acts as a back button, and any other value opens the paywall.
 */
package app.ui.actions;

import ai.video.generator.text.video.ui.activity.AirArtInputActivity;

import android.view.View;

import app.paywall.PaywallDeepLinks;

import java.util.Set;

public final class AirArtClickListener implements View.OnClickListener {
    public final int mode;
    public final AirArtInputActivity activity;

    public AirArtClickListener(AirArtInputActivity airArtInputActivity, int mode) {
        this.mode = mode;
        this.activity = airArtInputActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AirArtInputActivity airArtInputActivity = this.activity;
        switch (this.mode) {
            case 0:
                int state = AirArtInputActivity.companionState;
                // Goes through the OnBackPressedDispatcher, so registered back callbacks get the
                // press rather than the activity being finished directly.
                airArtInputActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                int state2 = AirArtInputActivity.companionState;
                Set paywallPlanIds = PaywallDeepLinks.paywallPlanIds;
                // Opens the paywall with a null second argument and a mode 2 TabClickListener as
                // the follow-up callback.
                PaywallDeepLinks.launchPaywall(airArtInputActivity, null, new TabClickListener(airArtInputActivity, 2));
                return;
        }
    }
}
