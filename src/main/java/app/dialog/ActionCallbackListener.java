/*
 * Routes clicks on a ThreeOptionDialog's buttons to that dialog's optional listeners. Each button
 * gets its own instance, and the kind fixed at construction picks the branch. Listeners are read
 * at click time, so ones set after the buttons were wired still fire.
 */
package app.dialog;

import android.view.View;

import app.util4.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import image.EventNames;

public final class ActionCallbackListener implements View.OnClickListener {
    public final int kind;
    public final ThreeOptionDialog owner;

    public ActionCallbackListener(ThreeOptionDialog threeOptionDialog, int kind) {
        this.kind = kind;
        this.owner = threeOptionDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 runs the third listener, kind 1 the second, and every other kind the first.
        switch (this.kind) {
            case 0:
                ThreeOptionDialog threeOptionDialog = this.owner;
                Function0<Unit> function0Lambda = threeOptionDialog.getThirdListener();
                if (function0Lambda != null) {
                    function0Lambda.invoke();
                }
                threeOptionDialog.dismiss();
                return;
            // This branch leaves the dialog open; only the first and third choices close it.
            case 1:
                Function0<Unit> function0Lambda2 = this.owner.getSecondListener();
                if (function0Lambda2 != null) {
                    function0Lambda2.invoke();
                    return;
                }
                return;
            default:
                // Only the first-choice branch records the tracking event, and it does so before
                // the listener runs.
                Logger.trackEventWithLog("b7elj2", "trackingAdjustEvent: token --> ", EventNames.VIEW_RV_T2I, "message");
                ThreeOptionDialog threeOptionDialog2 = this.owner;
                Function0<Unit> function0Lambda3 = threeOptionDialog2.getFirstListener();
                if (function0Lambda3 != null) {
                    function0Lambda3.invoke();
                }
                // Dismissal follows the listener, and it happens even when no listener is set.
                threeOptionDialog2.dismiss();
                return;
        }
    }
}
