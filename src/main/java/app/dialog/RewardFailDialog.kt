/*
 * A cancellable, centred dialog offering a retry: the close button only dismisses it, while retry
 * logs an analytics event, dismisses it and then calls onRetry on the stored callback.
 */
package app.dialog

import analytics.Analytics
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import app.ui.binding.RewardFailDialogBinding

class RewardFailDialog : AdHolder<RewardFailDialogBinding>() {

    /**
     * Single backing field for the retryAction and callback properties, so setting any of the
     * three replaces the others.
     */
    var listener: RetryCallback? = null

    /** The retry step; callers also call it retryAction or callback. */
    var retryAction: RetryCallback?
        get() = listener
        set(value) { listener = value }
    var callback: RetryCallback?
        get() = listener
        set(value) { listener = value }

    override fun createBinding(): RewardFailDialogBinding {
        return RewardFailDialogBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        binding.closeButton.setOnClickListener { dismissSafely() }
        binding.retryButton.setOnClickListener {
            Analytics.logEvent("click_try_again_ooa")
            dismissSafely()
            listener?.onRetry()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A back press or outside tap closes it too, without calling onRetry.
        isCancelable = true
        dialog.window!!.setGravity(Gravity.CENTER)
        return dialog
    }
}
