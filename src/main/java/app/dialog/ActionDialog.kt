package app.dialog

import ai.video.generator.text.video.R
import binding.TwoButtonDialogBinding

/**
 * The pre-rating prompt after a download: "yes" runs [onPositive], "not really" [onNegative]; every
 * close runs [onDismiss]. [kind] 0 is the detail screen's prompt.
 */
class ActionDialog(val kind: Int = 0) : AdHolder<TwoButtonDialogBinding>() {
    var onPositive: (() -> Unit)? = null
    var onNegative: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null

    override fun createBinding(): TwoButtonDialogBinding = TwoButtonDialogBinding.inflate(layoutInflater, R.layout.dialog_pre_rating, R.id.btnRateYes, R.id.btnRateNo)

    override fun setupViews() {
        binding.firstButton.setOnClickListener { dismiss(); onPositive?.invoke() }
        binding.secondButton.setOnClickListener { dismiss(); onNegative?.invoke() }
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }
}
