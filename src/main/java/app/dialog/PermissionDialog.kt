package app.dialog

import app.handlers.PermissionCallback
import binding.PermissionDialogBinding

/** Asks for the notification permission; "allow" lets [callback]'s target request it (PermissionDialogListener). */
class PermissionDialog : AdHolder<PermissionDialogBinding>() {
    @JvmField var callback: PermissionCallback? = null

    override fun createBinding(): PermissionDialogBinding = PermissionDialogBinding.inflate(layoutInflater)

    override fun setupViews() {
        binding.allowButton.setOnClickListener(PermissionDialogListener(this, 0))
        binding.closeButton.setOnClickListener(PermissionDialogListener(this, 1))
    }
}
