package app.dialog;

import ai.video.generator.text.video.R;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.binding.MessageDialogBinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessageDialog extends AdHolder {
    public final String message;
    public final String title;

    public MessageDialog(String title, String message) {
        this.title = title;
        this.message = message;
    }

    /** The fragment manager recreates the dialog through this one, after a rotation for example. */
    public MessageDialog() {
        this("", "");
    }

    @Override
    public final ViewBinding createBinding() {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_message, null, false);
        // missingId tracks which lookup is in progress, so the exception names the first required
        // child that was not found.
        int missingId = R.id.tvHeader;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvHeader);
        if (textView != null) {
            missingId = R.id.tvMessage;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvMessage);
            if (textView2 != null) {
                return new MessageDialogBinding((LinearLayout) inflate, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void setupViews() {
        ((MessageDialogBinding) getBinding()).titleText.setText(this.title);
        ((MessageDialogBinding) getBinding()).messageText.setText(this.message);
        // The posted action holds a reference to this dialog and fires 2500 ms later; nothing here
        // removes it.
        // A delayed post can outlive the dialog, so the action runs only while the dialog is
        // attached and not being removed.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (isAdded() && !isRemoving()) {
                runDelayedAction();
            }
        }, 2500L);
    }

    /** The message closes itself once it has been read. */
    public final void runDelayedAction() {
        dismissAllowingStateLoss();
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        setCancelable(true);
        Window window = onCreateDialog.getWindow();
        // getWindow() can return null, so gravity is set only when a window exists.
        if (window != null) {
            window.setGravity(17);
        }
        return onCreateDialog;
    }
}
