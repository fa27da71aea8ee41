/*
 * Serves a DismissDialog's buttons: kind 0 runs onClickOk and then closes, and any other kind just
 * closes.
 */
package app.dialog;

import android.view.View;

public final class InvokeListener implements View.OnClickListener {
    public final int kind;
    public final DismissDialog owner;

    public InvokeListener(DismissDialog dismissDialog, int kind) {
        this.kind = kind;
        this.owner = dismissDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DismissDialog dismissDialog = this.owner;
                // onClickOk is called without a null check, so the dialog must have it set before
                // this button is clicked.
                dismissDialog.onClickOk.invoke();
                dismissDialog.dismiss();
                return;
            default:
                this.owner.dismiss();
                return;
        }
    }
}
