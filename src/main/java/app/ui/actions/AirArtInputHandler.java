/*
 * Kotlin no-argument callback bound to an AirArtInputActivity, with clickType choosing one of
 * three actions. Type 0 refreshes state and then opens the paywall. Type 1 closes the AI art
 * dialog and then refreshes state. Any other value opens the paywall directly. Every branch
 * returns Unit, so the object fits wherever a Function0 is expected.
 */
package app.ui.actions;

import ai.video.generator.text.video.ui.activity.AirArtInputActivity;

import analytics.Analytics;
import app.dialog.AdHolder;
import app.paywall.PaywallDeepLinks;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AirArtInputHandler implements Function0 {
    public final int clickType;
    public final AirArtInputActivity activity;

    public AirArtInputHandler(AirArtInputActivity airArtInputActivity, int clickType) {
        this.clickType = clickType;
        this.activity = airArtInputActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        AirArtInputActivity airArtInputActivity = this.activity;
        switch (this.clickType) {
            case 0:
                int state = AirArtInputActivity.companionState;
                airArtInputActivity.updateState();
                // Unlike the default branch, this one refreshes state first and uses a
                // TabClickListener in mode 0 instead of mode 3.
                PaywallDeepLinks.launchPaywall(airArtInputActivity, null, new TabClickListener(airArtInputActivity, 0));
                break;
            case 1:
                int state2 = AirArtInputActivity.companionState;
                try {
                    AdHolder adHolder = airArtInputActivity.aiArtDialog;
                    if (adHolder != null) {
                        adHolder.dismissSafely();
                        // The field is cleared only after dismissSafely returns. If it throws, the
                        // old dialog stays tracked and the error is printed and recorded, but
                        // state is still refreshed below.
                        airArtInputActivity.aiArtDialog = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Analytics.INSTANCE.recordException(e);
                }
                airArtInputActivity.updateState();
                break;
            default:
                Set paywallPlanIds = PaywallDeepLinks.paywallPlanIds;
                PaywallDeepLinks.launchPaywall(airArtInputActivity, null, new TabClickListener(airArtInputActivity, 3));
                break;
        }
        return unit;
    }
}
