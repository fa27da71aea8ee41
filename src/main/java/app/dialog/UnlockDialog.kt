/*
 * Shows the unlock dialog from dialog_unlock with a close icon and an upgrade button. Each gets an
 * UpgradeClickListener, told apart by 0 and 1. Back and outside taps also close it.
 */
package app.dialog

import ai.video.generator.text.video.R
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import binding.UnlockDialogBinding
import androidx.viewbinding.ViewBindings

class UnlockDialog : AdHolder<UnlockDialogBinding>() {
    var listener: UpgradeCallback? = null

    override fun createBinding(): UnlockDialogBinding {
        val view = getLayoutInflater().inflate(R.layout.dialog_unlock, null, false)
        // Id of the view looked up last, reported if it is missing
        var missingId = R.id.btnClose
        val closeIcon: ImageView? = ViewBindings.findChildViewById(view, R.id.btnClose)
        if (closeIcon != null) {
            missingId = R.id.btnUpgrade
            val upgradeButton: LinearLayout? = ViewBindings.findChildViewById(view, R.id.btnUpgrade)
            if (upgradeButton != null) {
                missingId = R.id.tvDescription
                // The description and headline text views must exist in the layout, but they are
                // only checked and not kept in the binding, so nothing here sets their text.
                if (ViewBindings.findChildViewById<TextView>(view, R.id.tvDescription) != null) {
                    missingId = R.id.tvHeadline
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tvHeadline) != null) {
                        // The root must be a RelativeLayout, or the cast throws
                        // ClassCastException.
                        return UnlockDialogBinding(view as RelativeLayout, closeIcon, upgradeButton)
                    }
                }
            }
        }
        val resourceName = view.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        binding.upgradeButton.setOnClickListener(UpgradeClickListener(this, 0))
        binding.closeIcon.setOnClickListener(UpgradeClickListener(this, 1))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        this.setCancelable(true)
        dialog.getWindow()!!.setGravity(17)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
