/*
 * Shows a cancelable, centered dialog with a back control and an ok control that both close it
 * with dismissAllowingStateLoss, which does not throw if the host state is already saved.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import app.ui.binding.DismissBinding

class DismissDialog(
    private val onClickDismiss: () -> Unit = {},
) : AdHolder<DismissBinding>() {

    private val onClickOk: () -> Unit = {}

    override fun createBinding(): DismissBinding {
        val binding = DismissBinding.inflate(
            layoutInflater
        )
        return binding
    }

    override fun setupViews(): Unit = with(binding) {


        imgBack.setOnClickListener { dismissAllowingStateLoss() }

        tabOk.setOnClickListener {
            dismissAllowingStateLoss()
            onClickOk.invoke()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        isCancelable = true
        dialog.window!!.setGravity(Gravity.CENTER)
        return dialog
    }

    // onClickDismiss runs for every way the dialog closes, including back press and outside taps,
    // since the dialog is cancelable.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onClickDismiss.invoke()
    }
}
