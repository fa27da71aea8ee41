/*
 * Shows a dialog built from the dialog_activity layout and, whenever it closes, notifies the
 * DetailActivity held by its callback. No view in the layout gets a listener, so it closes through
 * back, outside taps or the caller.
 */
package app.dialog

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.DetailActivity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.RelativeLayout
import app.detail.ResultBridge
import app.ui.binding.RootViewBinding

class ActivityDialog : AdHolder<RootViewBinding>() {
    var callback: ResultBridge? = null

    override fun createBinding(): RootViewBinding {
        val view = getLayoutInflater().inflate(R.layout.dialog_activity, null, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        return RootViewBinding(view as RelativeLayout)
    }

    override fun setupViews() {
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        this.setCancelable(true)
        dialog.getWindow()!!.setGravity(17)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Read once into a local so the check and the call see the same value. With no callback
        // the dismissal goes unreported, and a host that is not a DetailActivity throws
        // ClassCastException.
        val callback = this.callback
        if (callback != null) {
            (callback.host as DetailActivity).onDialogDismissed()
        }
    }
}
