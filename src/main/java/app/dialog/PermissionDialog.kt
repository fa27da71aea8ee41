package app.dialog

import app.handlers.PermissionCallback
import ai.video.generator.text.video.R
import binding.TwoButtonDialogBinding

/** Asks for the notification permission; "allow" lets [callback]'s target request it (PermissionDialogListener). */
class PermissionDialog : AdHolder<TwoButtonDialogBinding>() {
    @JvmField var callback: PermissionCallback? = null

    override fun createBinding(): TwoButtonDialogBinding = TwoButtonDialogBinding.inflate(layoutInflater, R.layout.dialog_permission, R.id.btnAllow, R.id.btnNotNow)

    override fun setupViews() {
        binding.firstButton.setOnClickListener(PermissionDialogListener(this, 0))
        binding.secondButton.setOnClickListener(PermissionDialogListener(this, 1))
    }
}
