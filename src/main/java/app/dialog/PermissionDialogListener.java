/*
 * Serves a PermissionDialog's buttons: kind 0 requests the notification permission through the
 * dialog's callback and closes, and any other kind only closes.
 */
package app.dialog;

import ai.video.generator.text.video.ui.activity.LaunchingActivity;

import android.view.View;

import app.handlers.PermissionCallback;

public final class PermissionDialogListener implements View.OnClickListener {
    public final int kind;
    public final PermissionDialog owner;

    public PermissionDialogListener(PermissionDialog permissionDialog, int kind) {
        this.kind = kind;
        this.owner = permissionDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PermissionDialog permissionDialog = this.owner;
                PermissionCallback permissionCallback = permissionDialog.callback;
                // The callback's target is cast to LaunchingActivity, so the callback must wrap
                // that activity; a null callback skips the request, but the dialog still closes.
                if (permissionCallback != null) {
                    ((LaunchingActivity) permissionCallback.target).requestPermission("android.permission.POST_NOTIFICATIONS");
                }
                permissionDialog.dismiss();
                return;
            default:
                this.owner.dismiss();
                return;
        }
    }
}
