package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import app.billing.ReportAction
import app.coroutines.GenerateImageCoroutine
import app.ui.actions.DelayedUiAction

class TimedDialog : GenerateImageCoroutine<ReportAction>() {
    // 弹窗关闭时的回调。
    var onTimeout: (() -> Unit)? = null

    override fun createBinding(): ReportAction = ReportAction.inflate(layoutInflater)

    override fun setupViews() {
        // Run the delayed action after 3 seconds
        Handler(Looper.getMainLooper()).postDelayed(DelayedUiAction(this, 12), 3000)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setGravity(Gravity.CENTER)
        isCancelable = false
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onTimeout?.invoke()
    }
}
