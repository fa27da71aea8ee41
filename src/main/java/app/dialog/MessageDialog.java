package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.holder.PurchaseStateMapper;

import app.ui.actions.DelayedUiAction;

import app.ui.binding.MessageDialogBinding;

import bindings.ViewBindingHolder;

public final class MessageDialog extends AdHolder {
    public final String message;
    public final String title;

    public MessageDialog(String title, String message) {
        this.title = title;
        this.message = message;
    }

    @Override
    public final ViewBindingHolder createBinding() {
        View inflate = getLayoutInflater().inflate(2131558504, null, false);
        // missingId tracks which lookup is in progress, so the exception names the first required
        // child that was not found.
        int missingId = 2131362944;
        TextView textView = (TextView) PurchaseStateMapper.findChildView(2131362944, inflate);
        if (textView != null) {
            missingId = 2131362956;
            TextView textView2 = (TextView) PurchaseStateMapper.findChildView(2131362956, inflate);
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
        // The posted action holds a reference to this dialog and fires 2500 ms later whether or
        // not the dialog is still showing; nothing here removes it.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedUiAction(this, 10), 2500L);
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
