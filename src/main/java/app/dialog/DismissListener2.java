/*
 * Serves a ChoiceDialog2's buttons: kind 0 closes the dialog and then notifies its
 * OptionViewHolder listener, and other kinds only close.
 */
package app.dialog;

import android.view.View;

public final class DismissListener2 implements View.OnClickListener {
    public final int kind;
    public final ChoiceDialog2 owner;

    public DismissListener2(ChoiceDialog2 choiceDialog2, int kind) {
        this.kind = kind;
        this.owner = choiceDialog2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ChoiceDialog2 choiceDialog2 = this.owner;
                // Dismissal is requested before onDismissClick runs, so the listener is notified
                // after the dialog starts closing; with no listener the click only closes it.
                choiceDialog2.dismiss();
                OptionViewHolder optionViewHolder = choiceDialog2.getListener();
                if (optionViewHolder != null) {
                    optionViewHolder.onDismissClick();
                    return;
                }
                return;
            default:
                this.owner.dismiss();
                return;
        }
    }
}
