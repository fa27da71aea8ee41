/*
 * A non-cancellable two-choice dialog: the close button only dismisses it, while each choice
 * button dismisses it and then runs its own optional callback.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import app.ui.binding.ChoiceDialogBinding

class ChoiceDialog : AdHolder<ChoiceDialogBinding>() {

    /**
     * Invoked after the first choice has asked the dialog to close; when null, the click only
     * dismisses.
     */
    var onFirstClick: (() -> Unit)? = null
    var onSecondClick: (() -> Unit)? = null

    override fun createBinding(): ChoiceDialogBinding {
        return ChoiceDialogBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        binding.closeButton.setOnClickListener {
            dismissSafely()
        }

        binding.firstChoice.setOnClickListener {
            dismissSafely()
            onFirstClick?.invoke()
        }

        binding.secondChoice.setOnClickListener {
            dismissSafely()
            onSecondClick?.invoke()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        isCancelable = false
        return dialog
    }
}
