package app.dialog

import binding.ActionDialogBinding

/**
 * The pre-rating prompt after a download: "yes" runs [onPositive], "not really" [onNegative]; every
 * close runs [onDismiss]. [kind] 0 is the detail screen's prompt.
 */
class ActionDialog(val kind: Int) : AdHolder<ActionDialogBinding>() {
    var onPositive: (() -> Unit)? = null
    var onNegative: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null

    override fun createBinding(): ActionDialogBinding = ActionDialogBinding.inflate(layoutInflater)

    override fun setupViews() {
        binding.positiveButton.setOnClickListener { dismiss(); onPositive?.invoke() }
        binding.negativeButton.setOnClickListener { dismiss(); onNegative?.invoke() }
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }
}
