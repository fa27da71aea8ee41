/*
 * Closes a LimitPremiumDialog from any of its buttons. Both branches only call dismiss, so the
 * kind passed at construction makes no difference and no callback is fired.
 */
package app.dialog;

import android.view.View;

public final class DismissOnlyListener implements View.OnClickListener {
    public final int kind;
    public final LimitPremiumDialog owner;

    public DismissOnlyListener(LimitPremiumDialog limitPremiumDialog, int kind) {
        this.kind = kind;
        this.owner = limitPremiumDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.owner.dismiss();
                return;
            default:
                this.owner.dismiss();
                return;
        }
    }
}
