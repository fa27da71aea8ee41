package app.dialog;

import ai.video.generator.text.video.R;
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
                ((ProgressDialogBinding) progressDialog2.getBinding()).stepIcon1.setImageResource(R.drawable.rate_star_filled);
                ((ProgressDialogBinding) progressDialog2.getBinding()).stepIcon2.setImageResource(R.drawable.rate_star_empty);
                ((ProgressDialogBinding) progressDialog2.getBinding()).stepIcon3.setImageResource(R.drawable.rate_star_empty);
                ((ProgressDialogBinding) progressDialog2.getBinding()).stepIcon4.setImageResource(R.drawable.rate_star_empty);
                ((ProgressDialogBinding) progressDialog2.getBinding()).stepIcon5.setImageResource(R.drawable.rate_star_empty);
                ((ProgressDialogBinding) progressDialog2.getBinding()).messageText.setVisibility(View.VISIBLE);
                ((ProgressDialogBinding) progressDialog2.getBinding()).detailView.setVisibility(View.VISIBLE);
                ((ProgressDialogBinding) progressDialog2.getBinding()).messageText.setText(progressDialog2.getString(R.string.rate_message_1));
                ((ProgressDialogBinding) progressDialog2.getBinding()).actionText.setText(progressDialog2.getString(R.string.rate_action));
                return;
            case 3:
                ProgressDialog progressDialog3 = this.owner;
                progressDialog3.step = 2;
                ((ProgressDialogBinding) progressDialog3.getBinding()).stepIcon1.setImageResource(R.drawable.rate_star_filled);
                ((ProgressDialogBinding) progressDialog3.getBinding()).stepIcon2.setImageResource(R.drawable.rate_star_filled);
                ((ProgressDialogBinding) progressDialog3.getBinding()).stepIcon3.setImageResource(R.drawable.rate_star_empty);
                ((ProgressDialogBinding) progressDialog3.getBinding()).stepIcon4.setImageResource(R.drawable.rate_star_empty);
                ((ProgressDialogBinding) progressDialog3.getBinding()).stepIcon5.setImageResource(R.drawable.rate_star_empty);
                ((ProgressDialogBinding) progressDialog3.getBinding()).messageText.setVisibility(View.VISIBLE);
                ((ProgressDialogBinding) progressDialog3.getBinding()).detailView.setVisibility(View.VISIBLE);
                ((ProgressDialogBinding) progressDialog3.getBinding()).actionText.setText(progressDialog3.getString(R.string.rate_action));
                ((ProgressDialogBinding) progressDialog3.getBinding()).messageText.setText(progressDialog3.getString(R.string.rate_message_2));
                return;
            case 4:
                ProgressDialog progressDialog4 = this.owner;
                // Example: kind 4 sets step 3, so icons 1 to 3 take the filled drawable and icons
                // 4 and 5 the other one. Steps 1 to 4 keep the detail view shown and share one
                // action label; only the message differs.
                progressDialog4.step = 3;
                ((ProgressDialogBinding) progressDialog4.getBinding()).stepIcon1.setImageResource(R.drawable.rate_star_filled);
                ((ProgressDialogBinding) progressDialog4.getBinding()).stepIcon2.setImageResource(R.drawable.rate_star_filled);
                ((ProgressDialogBinding) progressDialog4.getBinding()).stepIcon3.setImageResource(R.drawable.rate_star_filled);
                ((ProgressDialogBinding) progressDialog4.getBinding()).stepIcon4.setImageResource(R.drawable.rate_star_empty);
                ((ProgressDialogBinding) progressDialog4.getBinding()).stepIcon5.setImageResource(R.drawable.rate_star_empty);
                ((ProgressDialogBinding) progressDialog4.getBinding()).messageText.setVisibility(View.VISIBLE);
                ((ProgressDialogBinding) progressDialog4.getBinding()).detailView.setVisibility(View.VISIBLE);
                ((ProgressDialogBinding) progressDialog4.getBinding()).actionText.setText(progressDialog4.getString(R.string.rate_action));
                ((ProgressDialogBinding) progressDialog4.getBinding()).messageText.setText(progressDialog4.getString(R.string.rate_message_3));
                return;
            case 5:
                ProgressDialog progressDialog5 = this.owner;
                progressDialog5.step = 4;
                ((ProgressDialogBinding) progressDialog5.getBinding()).stepIcon1.setImageResource(R.drawable.rate_star_filled);
                ((ProgressDialogBinding) progressDialog5.getBinding()).stepIcon2.setImageResource(R.drawable.rate_star_filled);
                ((ProgressDialogBinding) progressDialog5.getBinding()).stepIcon3.setImageResource(R.drawable.rate_star_filled);
                ((ProgressDialogBinding) progressDialog5.getBinding()).stepIcon4.setImageResource(R.drawable.rate_star_filled);
                ((ProgressDialogBinding) progressDialog5.getBinding()).stepIcon5.setImageResource(R.drawable.rate_star_empty);
                ((ProgressDialogBinding) progressDialog5.getBinding()).messageText.setVisibility(View.VISIBLE);
                ((ProgressDialogBinding) progressDialog5.getBinding()).detailView.setVisibility(View.VISIBLE);
                ((ProgressDialogBinding) progressDialog5.getBinding()).actionText.setText(progressDialog5.getString(R.string.rate_action));
                ((ProgressDialogBinding) progressDialog5.getBinding()).messageText.setText(progressDialog5.getString(R.string.rate_message_4));
                return;
            // Kind 6 and any higher or unknown kind select step 5: every icon is filled, the
            // detail view is set to GONE and the action label uses a different string.
            default:
                ProgressDialog progressDialog6 = this.owner;
                progressDialog6.step = 5;
                ((ProgressDialogBinding) progressDialog6.getBinding()).stepIcon1.setImageResource(R.drawable.rate_star_filled);
                ((ProgressDialogBinding) progressDialog6.getBinding()).stepIcon2.setImageResource(R.drawable.rate_star_filled);
                ((ProgressDialogBinding) progressDialog6.getBinding()).stepIcon3.setImageResource(R.drawable.rate_star_filled);
                ((ProgressDialogBinding) progressDialog6.getBinding()).stepIcon4.setImageResource(R.drawable.rate_star_filled);
                ((ProgressDialogBinding) progressDialog6.getBinding()).stepIcon5.setImageResource(R.drawable.rate_star_filled);
                ((ProgressDialogBinding) progressDialog6.getBinding()).messageText.setVisibility(View.VISIBLE);
                ((ProgressDialogBinding) progressDialog6.getBinding()).actionText.setText(progressDialog6.getString(R.string.rate_action_store));
                ((ProgressDialogBinding) progressDialog6.getBinding()).detailView.setVisibility(View.GONE);
                ((ProgressDialogBinding) progressDialog6.getBinding()).messageText.setText(progressDialog6.getString(R.string.rate_message_5));
                return;
        }
    }
}
