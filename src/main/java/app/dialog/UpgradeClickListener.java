/*
 * Serves an UnlockDialog: kind 0 logs an upgrade click and forwards it to the dialog's
 * UpgradeCallback, and any other kind closes the dialog.
 */
package app.dialog;

import android.util.Log;
import android.view.View;

import analytics.Analytics;

public final class UpgradeClickListener implements View.OnClickListener {
    public final int kind;
    public final UnlockDialog owner;

    public UpgradeClickListener(UnlockDialog unlockDialog, int kind) {
        this.kind = kind;
        this.owner = unlockDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Analytics.logEvent("RV_upgrade_popup_click", null);
                Log.d("@@@XXX", "Event: ".concat("RV_upgrade_popup_click"));
                // The upgrade branch never dismisses, so the dialog stays open unless the callback
                // closes it; a null listener leaves only the logged event.
                UpgradeCallback upgradeCallback = this.owner.getListener();
                if (upgradeCallback != null) {
                    upgradeCallback.onUpgrade();
                    return;
                }
                return;
            default:
                this.owner.dismiss();
                return;
        }
    }
}
