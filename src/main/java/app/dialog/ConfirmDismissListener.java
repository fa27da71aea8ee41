/*
 * Serves a ConfirmDialog's buttons: kind 0 confirms, and every other kind simply closes.
 */
package app.dialog;

import android.view.View;

public final class ConfirmDismissListener implements View.OnClickListener {
    public final int kind;
    public final ConfirmDialog owner;

    public ConfirmDismissListener(ConfirmDialog confirmDialog, int kind) {
        this.kind = kind;
        this.owner = confirmDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ConfirmDialog confirmDialog = this.owner;
                // The confirm callback is optional and runs before dismissal. The dialog is
                // dismissed even when it is null, so confirming without a callback behaves like
                // cancelling.
                kotlin.jvm.functions.Function0<kotlin.Unit> confirmCallback = confirmDialog.callback;
                if (confirmCallback != null) {
                    confirmCallback.invoke();
                }
                confirmDialog.dismiss();
                return;
            default:
                this.owner.dismiss();
                return;
        }
    }
}
