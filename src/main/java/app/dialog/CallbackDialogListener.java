/*
 * Wires a CountdownDialog's buttons: kind 0 closes the dialog, and every other kind runs the
 * dialog's optional callback.
 */
package app.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackDialogListener implements View.OnClickListener {
    public final int kind;
    public final CountdownDialog owner;

    public CallbackDialogListener(CountdownDialog countdownDialog, int kind) {
        this.kind = kind;
        this.owner = countdownDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.owner.dismiss();
                return;
            default:
                // The callback is read at click time and run without dismissing, so the dialog
                // stays open unless the callback closes it; a null callback makes the click a
                // no-op.
                Function0<Unit> function0Lambda = this.owner.getCallback();
                if (function0Lambda != null) {
                    function0Lambda.invoke();
                    return;
                }
                return;
        }
    }
}
