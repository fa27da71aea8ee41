/*
 * Serves a ConfirmChoiceDialog's buttons: kind 0 closes the dialog and finishes the activity held
 * by its listener, and any other kind only closes the dialog.
 */
package app.dialog;

import ai.video.generator.text.video.ui.activity.MainActivity;

import android.view.View;

import callbacks.InspirationRetryAction;

public final class ExitClickListener implements View.OnClickListener {
    public final int kind;
    public final ConfirmChoiceDialog owner;

    public ExitClickListener(ConfirmChoiceDialog confirmChoiceDialog, int kind) {
        this.kind = kind;
        this.owner = confirmChoiceDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ConfirmChoiceDialog confirmChoiceDialog = this.owner;
                confirmChoiceDialog.dismiss();
                // The listener's target is cast to MainActivity, so a listener built around any
                // other object throws ClassCastException here; with no listener the click just
                // closes the dialog.
                InspirationRetryAction inspirationRetryAction = confirmChoiceDialog.getListener();
                if (inspirationRetryAction != null) {
                    ((MainActivity) inspirationRetryAction.target).finish();
                    return;
                }
                return;
            default:
                this.owner.dismiss();
                return;
        }
    }
}
