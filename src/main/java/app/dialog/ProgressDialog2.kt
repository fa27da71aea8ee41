/*
 * Shows a centered loading dialog inflated from a layout and wrapped in RootViewBinding. It wires
 * no views and is not cancelable, so back press and outside taps leave it open until dismiss is
 * called on it.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import ai.video.generator.text.video.R
import app.ui.binding.RootViewBinding

class ProgressDialog2(

    ) : AdHolder<RootViewBinding>() {

    override fun createBinding(): RootViewBinding {
        val root = layoutInflater.inflate(R.layout.dialog_progress_loading, null, false)
        return RootViewBinding(root)
    }

    override fun setupViews() {

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        isCancelable = false
        dialog.window!!.setGravity(Gravity.CENTER)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

    }
}
