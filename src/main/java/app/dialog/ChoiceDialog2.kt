/*
 * Shows a two-button choice from dialog_choice2 that back and outside taps cannot close. Each
 * button gets a DismissListener2 with its own index.
 */
package app.dialog

import ai.video.generator.text.video.R
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import binding.ChoiceDialog2Binding
import androidx.viewbinding.ViewBindings

class ChoiceDialog2 : AdHolder<ChoiceDialog2Binding>() {
    var listener: OptionViewHolder? = null

    override fun createBinding(): ChoiceDialog2Binding {
        val view = getLayoutInflater().inflate(R.layout.dialog_choice2, null, false)
        // Id of the view looked up last, reported if it is missing
        var missingId = R.id.btnFirst
        // If btnFirst is missing, btnSecond is never looked up and the exception names btnFirst.
        val firstButton: TextView? = ViewBindings.findChildViewById(view, R.id.btnFirst)
        if (firstButton != null) {
            missingId = R.id.btnSecond
            val secondButton: TextView? = ViewBindings.findChildViewById(view, R.id.btnSecond)
            if (secondButton != null) {
                // The root must be a LinearLayout or the cast throws. ChoiceDialog2Binding is also
                // filled by ConfirmChoiceDialog from another layout.
                return ChoiceDialog2Binding(view as LinearLayout, firstButton, secondButton)
            }
        }
        val resourceName = view.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        // Index 0 goes to the second button and 1 to the first, the reverse of their names.
        binding.secondButton.setOnClickListener(DismissListener2(this, 0))
        binding.firstButton.setOnClickListener(DismissListener2(this, 1))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // With cancelling off, the dialog stays open until code such as the button listeners
        // dismisses it.
        this.setCancelable(false)
        dialog.getWindow()!!.setGravity(17)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
