package app.dialog;

import android.view.View;

import app.ui.binding.ProgressDialogBinding;

import kotlin.jvm.functions.Function1;

/**
 * One instance per view in the step picker; kind decides whether it submits, cancels or selects a
 * step.
 */
public final class ProgressStepListener implements View.OnClickListener {
    public final int kind;
    public final ProgressDialog owner;

    public ProgressStepListener(ProgressDialog progressDialog, int kind) {
        this.kind = kind;
        this.owner = progressDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // step is written only by kinds 2 and above and read only by kind 0.
        switch (this.kind) {
            // Kind 0 submits: the dialog is dismissed, then the callback gets step as last set by
            // a step click. If no step was clicked, step keeps the value the dialog started with.
            case 0:
                ProgressDialog progressDialog = this.owner;
                progressDialog.dismiss();
                Function1 callback = progressDialog.callback;
                if (callback != null) {
                    callback.invoke(progressDialog.step);
                    return;
                }
                return;
            // Kind 1 closes without reporting a step.
            case 1:
                this.owner.dismiss();
                return;
            // Cases 2 to 6 select steps 1 to 5 and fill the icons up to the chosen one.
            case 2:
                ProgressDialog progressDialog2 = this.owner;
                // All five icons are rewritten on every pick, so going from step 4 back to step 1
                // also clears icons 2 to 4.
                progressDialog2.step = 1;
                ((ProgressDialogBinding) progressDialog2.getBinding()).stepIcon1.setImageResource(2131231582);
                ((ProgressDialogBinding) progressDialog2.getBinding()).stepIcon2.setImageResource(2131231581);
                ((ProgressDialogBinding) progressDialog2.getBinding()).stepIcon3.setImageResource(2131231581);
                ((ProgressDialogBinding) progressDialog2.getBinding()).stepIcon4.setImageResource(2131231581);
                ((ProgressDialogBinding) progressDialog2.getBinding()).stepIcon5.setImageResource(2131231581);
                ((ProgressDialogBinding) progressDialog2.getBinding()).messageText.setVisibility(0);
                ((ProgressDialogBinding) progressDialog2.getBinding()).detailView.setVisibility(0);
                ((ProgressDialogBinding) progressDialog2.getBinding()).messageText.setText(progressDialog2.getString(2131886957));
                ((ProgressDialogBinding) progressDialog2.getBinding()).actionText.setText(progressDialog2.getString(2131886778));
                return;
            case 3:
                ProgressDialog progressDialog3 = this.owner;
                progressDialog3.step = 2;
                ((ProgressDialogBinding) progressDialog3.getBinding()).stepIcon1.setImageResource(2131231582);
                ((ProgressDialogBinding) progressDialog3.getBinding()).stepIcon2.setImageResource(2131231582);
                ((ProgressDialogBinding) progressDialog3.getBinding()).stepIcon3.setImageResource(2131231581);
                ((ProgressDialogBinding) progressDialog3.getBinding()).stepIcon4.setImageResource(2131231581);
                ((ProgressDialogBinding) progressDialog3.getBinding()).stepIcon5.setImageResource(2131231581);
                ((ProgressDialogBinding) progressDialog3.getBinding()).messageText.setVisibility(0);
                ((ProgressDialogBinding) progressDialog3.getBinding()).detailView.setVisibility(0);
                ((ProgressDialogBinding) progressDialog3.getBinding()).actionText.setText(progressDialog3.getString(2131886778));
                ((ProgressDialogBinding) progressDialog3.getBinding()).messageText.setText(progressDialog3.getString(2131886958));
                return;
            case 4:
                ProgressDialog progressDialog4 = this.owner;
                // Example: kind 4 sets step 3, so icons 1 to 3 take the filled drawable and icons
                // 4 and 5 the other one. Steps 1 to 4 keep the detail view shown and share one
                // action label; only the message differs.
                progressDialog4.step = 3;
                ((ProgressDialogBinding) progressDialog4.getBinding()).stepIcon1.setImageResource(2131231582);
                ((ProgressDialogBinding) progressDialog4.getBinding()).stepIcon2.setImageResource(2131231582);
                ((ProgressDialogBinding) progressDialog4.getBinding()).stepIcon3.setImageResource(2131231582);
                ((ProgressDialogBinding) progressDialog4.getBinding()).stepIcon4.setImageResource(2131231581);
                ((ProgressDialogBinding) progressDialog4.getBinding()).stepIcon5.setImageResource(2131231581);
                ((ProgressDialogBinding) progressDialog4.getBinding()).messageText.setVisibility(0);
                ((ProgressDialogBinding) progressDialog4.getBinding()).detailView.setVisibility(0);
                ((ProgressDialogBinding) progressDialog4.getBinding()).actionText.setText(progressDialog4.getString(2131886778));
                ((ProgressDialogBinding) progressDialog4.getBinding()).messageText.setText(progressDialog4.getString(2131886959));
                return;
            case 5:
                ProgressDialog progressDialog5 = this.owner;
                progressDialog5.step = 4;
                ((ProgressDialogBinding) progressDialog5.getBinding()).stepIcon1.setImageResource(2131231582);
                ((ProgressDialogBinding) progressDialog5.getBinding()).stepIcon2.setImageResource(2131231582);
                ((ProgressDialogBinding) progressDialog5.getBinding()).stepIcon3.setImageResource(2131231582);
                ((ProgressDialogBinding) progressDialog5.getBinding()).stepIcon4.setImageResource(2131231582);
                ((ProgressDialogBinding) progressDialog5.getBinding()).stepIcon5.setImageResource(2131231581);
                ((ProgressDialogBinding) progressDialog5.getBinding()).messageText.setVisibility(0);
                ((ProgressDialogBinding) progressDialog5.getBinding()).detailView.setVisibility(0);
                ((ProgressDialogBinding) progressDialog5.getBinding()).actionText.setText(progressDialog5.getString(2131886778));
                ((ProgressDialogBinding) progressDialog5.getBinding()).messageText.setText(progressDialog5.getString(2131886960));
                return;
            // Kind 6 and any higher or unknown kind select step 5: every icon is filled, the
            // detail view is set to GONE and the action label uses a different string.
            default:
                ProgressDialog progressDialog6 = this.owner;
                progressDialog6.step = 5;
                ((ProgressDialogBinding) progressDialog6.getBinding()).stepIcon1.setImageResource(2131231582);
                ((ProgressDialogBinding) progressDialog6.getBinding()).stepIcon2.setImageResource(2131231582);
                ((ProgressDialogBinding) progressDialog6.getBinding()).stepIcon3.setImageResource(2131231582);
                ((ProgressDialogBinding) progressDialog6.getBinding()).stepIcon4.setImageResource(2131231582);
                ((ProgressDialogBinding) progressDialog6.getBinding()).stepIcon5.setImageResource(2131231582);
                ((ProgressDialogBinding) progressDialog6.getBinding()).messageText.setVisibility(0);
                ((ProgressDialogBinding) progressDialog6.getBinding()).actionText.setText(progressDialog6.getString(2131886777));
                ((ProgressDialogBinding) progressDialog6.getBinding()).detailView.setVisibility(8);
                ((ProgressDialogBinding) progressDialog6.getBinding()).messageText.setText(progressDialog6.getString(2131886961));
                return;
        }
    }
}
