/*
 * Dispatches clicks on an ActionDialog's buttons to its optional action fields, with one instance
 * per button and the kind fixed at construction. Every branch asks the dialog to dismiss first and
 * only then runs the action, so a missing action just closes the dialog.
 */
package app.dialog;

import android.view.View;

import functions.Function0Lambda;

public final class ActionDialogListener implements View.OnClickListener {
    public final int kind;
    public final ActionDialog owner;

    public ActionDialogListener(ActionDialog actionDialog, int kind) {
        this.kind = kind;
        this.owner = actionDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 maps to secondAction, kind 1 to firstAction, and any other value to thirdAction,
        // so the numbering does not follow the field names.
        switch (this.kind) {
            case 0:
                ActionDialog actionDialog = this.owner;
                actionDialog.dismiss();
                Function0Lambda function0Lambda = actionDialog.secondAction;
                if (function0Lambda != null) {
                    function0Lambda.invoke();
                    return;
                }
                return;
            case 1:
                ActionDialog actionDialog2 = this.owner;
                actionDialog2.dismiss();
                Function0Lambda function0Lambda2 = actionDialog2.firstAction;
                if (function0Lambda2 != null) {
                    function0Lambda2.invoke();
                    return;
                }
                return;
            default:
                ActionDialog actionDialog3 = this.owner;
                actionDialog3.dismiss();
                Function0Lambda function0Lambda3 = actionDialog3.thirdAction;
                if (function0Lambda3 != null) {
                    function0Lambda3.invoke();
                    return;
                }
                return;
        }
    }
}
