package app.dialog

import binding.ConfirmDialogBinding

/** Confirm prompt: the confirm button runs [callback] (ConfirmDismissListener kind 0), the other only closes. */
class ConfirmDialog : AdHolder<ConfirmDialogBinding>() {
    @JvmField var callback: (() -> Unit)? = null

    override fun createBinding(): ConfirmDialogBinding = ConfirmDialogBinding.inflate(layoutInflater)

    override fun setupViews() {
        binding.confirmButton.setOnClickListener(ConfirmDismissListener(this, 0))
        binding.cancelButton.setOnClickListener(ConfirmDismissListener(this, 1))
    }
}
