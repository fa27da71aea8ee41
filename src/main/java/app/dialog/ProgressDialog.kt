package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import app.ui.binding.ProgressDialogBinding

/**
 * The rating dialog ("RateDialog"): five stars to pick from and a submit button. Its clicks are
 * [ProgressStepListener]'s (0 submit, 1 close, 2-6 stars 1-5); submit hands [step] to [callback].
 */
class ProgressDialog(@JvmField var callback: ((Int) -> Any?)? = null) : AdHolder<ProgressDialogBinding>() {
    /** The picked star count; 0 until a star is picked. */
    @JvmField
    var step = 0

    override fun createBinding(): ProgressDialogBinding = ProgressDialogBinding.inflate(layoutInflater)

    override fun setupViews() {
        binding.submitButton.setOnClickListener(ProgressStepListener(this, 0))
        binding.closeButton.setOnClickListener(ProgressStepListener(this, 1))
        listOf(binding.stepIcon1, binding.stepIcon2, binding.stepIcon3, binding.stepIcon4, binding.stepIcon5)
            .forEachIndexed { i, star -> star.setOnClickListener(ProgressStepListener(this, i + 2)) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setGravity(Gravity.CENTER)
        return dialog
    }
}
