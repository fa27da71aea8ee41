/*
 * A non-cancellable, centred confirmation dialog using the dialog_report_submitted layout that
 * closes itself after 3000 ms and runs onTimeout whenever it is dismissed.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import ai.video.generator.text.video.R
import app.ui.binding.RootViewBinding

class TimedDialog : AdHolder<RootViewBinding>() {
    // 弹窗关闭时的回调。
    var onTimeout: (() -> Unit)? = null

    /**
     * Main-looper handler, so the delayed dismiss runs on the UI thread.
     */
    private val dismissHandler = Handler(Looper.getMainLooper())
    /**
     * dismissAllowingStateLoss lets the timed close go through even if the activity's state has
     * already been saved.
     */
    private val dismissRunnable = Runnable { dismissAllowingStateLoss() }

    override fun createBinding(): RootViewBinding =
        RootViewBinding(layoutInflater.inflate(R.layout.dialog_report_submitted, null, false))

    override fun setupViews() {
        // Dismiss after 3 seconds
        dismissHandler.postDelayed(dismissRunnable, 3000)
    }

    override fun onDestroy() {
        // Drops the pending dismiss so it cannot fire after the fragment is destroyed.
        dismissHandler.removeCallbacks(dismissRunnable)
        super.onDestroy()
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
