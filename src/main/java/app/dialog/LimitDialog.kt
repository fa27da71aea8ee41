package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import base.ViewBindingHolder
import binding.LimitDialogBinding
import app.ui.click.ClickRouter
import viewfinder.ChildViews

class LimitDialog : AdHolder<LimitDialogBinding>() {
    override fun createBinding(): ViewBindingHolder {
        val view = getLayoutInflater().inflate(2131558488, null, false)
        // This is the only required child. Without it, inflation fails with that view's resource
        // name.
        val button: LinearLayout? = ChildViews.find(2131361979, view)
        if (button == null) {
            val resourceName = view.getResources().getResourceName(2131361979)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return LimitDialogBinding(view as RelativeLayout, button)
    }

    override fun setupViews() {
        // ClickRouter case 12 handles the button. Other case numbers route to other dialogs'
        // actions.
        getBinding().button.setOnClickListener(ClickRouter(this, 12))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Unlike the button, back and outside taps close it without going through ClickRouter.
        this.setCancelable(true)
        dialog.getWindow()!!.setGravity(17)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
