package app.dialog

import ai.video.generator.text.video.R
import binding.TwoButtonDialogBinding

/** Confirm prompt: the confirm button runs [callback] (ConfirmDismissListener kind 0), the other only closes. */
class ConfirmDialog : AdHolder<TwoButtonDialogBinding>() {
    @JvmField var callback: (() -> Unit)? = null

    override fun createBinding(): TwoButtonDialogBinding = TwoButtonDialogBinding.inflate(layoutInflater, R.layout.dialog_confirm, R.id.btnConfirm, R.id.btnCancelConfirm)

    override fun setupViews() {
        binding.firstButton.setOnClickListener(ConfirmDismissListener(this, 0))
        binding.secondButton.setOnClickListener(ConfirmDismissListener(this, 1))
    }
}
