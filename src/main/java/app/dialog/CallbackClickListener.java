/*
 * Handles the buttons of a CountdownDialog2: kind 0 only closes the dialog, while any other kind
 * forwards to the dialog's ClickCallback.
 */
package app.dialog;

import android.view.View;

public final class CallbackClickListener implements View.OnClickListener {
    public final int kind;
    public final CountdownDialog2 owner;

    public CallbackClickListener(CountdownDialog2 countdownDialog2, int kind) {
        this.kind = kind;
        this.owner = countdownDialog2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.owner.dismiss();
                return;
            default:
                // The upgrade path leaves the dialog open and does nothing if no listener has been
                // set.
                ClickCallback clickCallback = this.owner.getListener();
                if (clickCallback != null) {
                    clickCallback.onUpgrade();
                    return;
                }
                return;
        }
    }
}
