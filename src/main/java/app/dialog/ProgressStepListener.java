/*
 * Drives a ProgressDialog made of five step icons plus confirm and close buttons, each button
 * holding its own instance and kind. Kinds 2 to 6 write the chosen step into the shared owner.step
 * and redraw the icons, message and action label. Kind 0 later reads that step and hands it to the
 * dialog's callback, while kind 1 closes without reporting anything.
 */
package app.dialog;

import ai.video.generator.text.video.R;
import android.view.View;


import kotlin.jvm.functions.Function1;

public final class ProgressStepListener implements View.OnClickListener {
    public final int kind;
    public final ProgressDialog owner;

    public ProgressStepListener(ProgressDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Dismissal is requested first, and the callback then gets whatever step is stored
                // at the moment of the click; confirming before any step is chosen passes the
                // dialog's initial value.
                owner.dismiss();
                Function1 callback = owner.callback;
                if (callback != null) {
                    callback.invoke(owner.step);
                    return;
                }
                return;
            // Closing here never invokes the callback, so no step is reported.
            case 1:
                this.owner.dismiss();
                return;
            // Cases 2 to 6 select steps 1 to 5 and fill the icons up to the chosen one.
            case 2:
                // Every branch rewrites all five icons, so a lower pick clears icons left filled
                // by a higher one; going from step 5 to step 1 empties icons 2 to 5.
                owner.step = 1;
                owner.getBinding().stepIcon1.setImageResource(R.drawable.rate_star_filled);
                owner.getBinding().stepIcon2.setImageResource(R.drawable.rate_star_empty);
                owner.getBinding().stepIcon3.setImageResource(R.drawable.rate_star_empty);
                owner.getBinding().stepIcon4.setImageResource(R.drawable.rate_star_empty);
                owner.getBinding().stepIcon5.setImageResource(R.drawable.rate_star_empty);
                // Message text is made visible in every branch, so it appears on the first pick
                // and stays shown afterwards.
                owner.getBinding().messageText.setVisibility(View.VISIBLE);
                owner.getBinding().detailView.setVisibility(View.VISIBLE);
                owner.getBinding().messageText.setText(owner.getString(R.string.rate_message_1));
                owner.getBinding().actionText.setText(owner.getString(R.string.rate_action));
                return;
            // Step 2 fills icons 1 and 2; steps 1 to 4 share the same action text and differ only
            // in the message.
            case 3:
                owner.step = 2;
                owner.getBinding().stepIcon1.setImageResource(R.drawable.rate_star_filled);
                owner.getBinding().stepIcon2.setImageResource(R.drawable.rate_star_filled);
                owner.getBinding().stepIcon3.setImageResource(R.drawable.rate_star_empty);
                owner.getBinding().stepIcon4.setImageResource(R.drawable.rate_star_empty);
                owner.getBinding().stepIcon5.setImageResource(R.drawable.rate_star_empty);
                owner.getBinding().messageText.setVisibility(View.VISIBLE);
                owner.getBinding().detailView.setVisibility(View.VISIBLE);
                owner.getBinding().actionText.setText(owner.getString(R.string.rate_action));
                owner.getBinding().messageText.setText(owner.getString(R.string.rate_message_2));
                return;
            case 4:
                // For example, kind 4 stores 3, fills icons 1 to 3 and leaves icons 4 and 5 empty.
                owner.step = 3;
                owner.getBinding().stepIcon1.setImageResource(R.drawable.rate_star_filled);
                owner.getBinding().stepIcon2.setImageResource(R.drawable.rate_star_filled);
                owner.getBinding().stepIcon3.setImageResource(R.drawable.rate_star_filled);
                owner.getBinding().stepIcon4.setImageResource(R.drawable.rate_star_empty);
                owner.getBinding().stepIcon5.setImageResource(R.drawable.rate_star_empty);
                owner.getBinding().messageText.setVisibility(View.VISIBLE);
                owner.getBinding().detailView.setVisibility(View.VISIBLE);
                owner.getBinding().actionText.setText(owner.getString(R.string.rate_action));
                owner.getBinding().messageText.setText(owner.getString(R.string.rate_message_3));
                return;
            case 5:
                owner.step = 4;
                owner.getBinding().stepIcon1.setImageResource(R.drawable.rate_star_filled);
                owner.getBinding().stepIcon2.setImageResource(R.drawable.rate_star_filled);
                owner.getBinding().stepIcon3.setImageResource(R.drawable.rate_star_filled);
                owner.getBinding().stepIcon4.setImageResource(R.drawable.rate_star_filled);
                owner.getBinding().stepIcon5.setImageResource(R.drawable.rate_star_empty);
                owner.getBinding().messageText.setVisibility(View.VISIBLE);
                owner.getBinding().detailView.setVisibility(View.VISIBLE);
                owner.getBinding().actionText.setText(owner.getString(R.string.rate_action));
                owner.getBinding().messageText.setText(owner.getString(R.string.rate_message_4));
                return;
            // Any kind from 6 up, or a negative one, also lands here as step 5.
            default:
                owner.step = 5;
                owner.getBinding().stepIcon1.setImageResource(R.drawable.rate_star_filled);
                owner.getBinding().stepIcon2.setImageResource(R.drawable.rate_star_filled);
                owner.getBinding().stepIcon3.setImageResource(R.drawable.rate_star_filled);
                owner.getBinding().stepIcon4.setImageResource(R.drawable.rate_star_filled);
                owner.getBinding().stepIcon5.setImageResource(R.drawable.rate_star_filled);
                owner.getBinding().messageText.setVisibility(View.VISIBLE);
                // Only the top step swaps the action text for the store wording and hides the
                // detail view. Steps 1 to 4 set it visible again, so stepping back down from 5
                // restores it.
                owner.getBinding().actionText.setText(owner.getString(R.string.rate_action_store));
                owner.getBinding().detailView.setVisibility(View.GONE);
                owner.getBinding().messageText.setText(owner.getString(R.string.rate_message_5));
                return;
        }
    }
}
