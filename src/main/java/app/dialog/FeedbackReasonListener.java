/*
 * Maps each reason button of a ReportDialog to one FeedbackReason and passes it to the dialog's
 * toggleReason, with one instance per button.
 */
package app.dialog;

import android.view.View;

public final class FeedbackReasonListener implements View.OnClickListener {
    public final int kind;
    public final ReportDialog owner;

    public FeedbackReasonListener(ReportDialog reportDialog, int kind) {
        this.kind = kind;
        this.owner = reportDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0 to 3 pick the four named reasons in the order listed, and any other kind,
        // negatives included, falls through to Other. For example, kind 2 toggles
        // TheResultIsInaccurate.
        switch (this.kind) {
            case 0:
                this.owner.toggleReason(FeedbackReason.ItWellDone);
                return;
            case 1:
                this.owner.toggleReason(FeedbackReason.UnsuitableContent);
                return;
            case 2:
                this.owner.toggleReason(FeedbackReason.TheResultIsInaccurate);
                return;
            case 3:
                this.owner.toggleReason(FeedbackReason.ReportOffensiveOrHarmfulContent);
                return;
            default:
                this.owner.toggleReason(FeedbackReason.Other);
                return;
        }
    }
}
