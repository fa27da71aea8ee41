/*
 * Serves a ChoiceDialog's buttons, where the kind fixed per instance chooses among closing, the
 * second action and the first action.
 */
package app.dialog;

import android.view.View;

import functions.Function0Lambda;

public final class ResultDialogListener implements View.OnClickListener {
    public final int kind;
    public final ChoiceDialog owner;

    public ResultDialogListener(ChoiceDialog choiceDialog, int kind) {
        this.kind = kind;
        this.owner = choiceDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.owner.dismiss();
                return;
            case 1:
                // The second action runs without closing the dialog, and a null action makes the
                // click do nothing.
                Function0Lambda function0Lambda = this.owner.onSecondClick;
                if (function0Lambda != null) {
                    function0Lambda.invoke();
                    return;
                }
                return;
            default:
                ChoiceDialog choiceDialog = this.owner;
                // The first action runs before dismissal, and the dialog closes even when no
                // action is set; every kind other than 0 and 1 lands here.
                Function0Lambda function0Lambda2 = choiceDialog.onFirstClick;
                if (function0Lambda2 != null) {
                    function0Lambda2.invoke();
                }
                choiceDialog.dismiss();
                return;
        }
    }
}
