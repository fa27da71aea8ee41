/*
 * Serves a SimpleActionDialog's buttons: kind 0 closes it, and any other kind closes it and then
 * opens AiArtFigurineActivity through the click handler's target.
 */
package app.dialog;

import ai.video.generator.text.video.ui.activity.AiArtFigurineActivity;
import ai.video.generator.text.video.ui.activity.MainActivity;

import android.content.Intent;
import android.view.View;

import app.figurine.ResultBridge;

public final class FigurineNavListener implements View.OnClickListener {
    public final int kind;
    public final SimpleActionDialog owner;

    public FigurineNavListener(SimpleActionDialog simpleActionDialog, int kind) {
        this.kind = kind;
        this.owner = simpleActionDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.owner.dismiss();
                return;
            default:
                SimpleActionDialog simpleActionDialog = this.owner;
                simpleActionDialog.dismiss();
                // The handler is read after dismiss is requested; when it is null the click only
                // closes the dialog.
                ResultBridge resultBridge = simpleActionDialog.getClickHandler();
                if (resultBridge != null) {
                    // The target must be a MainActivity, because it is cast and then used both as
                    // the Intent's context and to start the new screen.
                    MainActivity mainActivity = (MainActivity) resultBridge.target;
                    mainActivity.startActivity(new Intent(mainActivity, AiArtFigurineActivity.class));
                    return;
                }
                return;
        }
    }
}
