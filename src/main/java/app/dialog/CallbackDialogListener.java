package app.dialog;

import android.view.View;

import functions.Function0Lambda;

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
            // Any kind other than 0 runs the callback without dismissing. With a null callback the
            // click does nothing.
            default:
                Function0Lambda function0Lambda = this.owner.callback;
                if (function0Lambda != null) {
                    function0Lambda.invoke();
                    return;
                }
                return;
        }
    }
}
