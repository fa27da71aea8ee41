package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import binding.PopupDialogBinding
import androidx.viewbinding.ViewBindings

/**
 * Reward popup. Set message, item and isCompact before setupViews. The first two are also read by
 * DialogClickListener on click.
 */
class PopupDialog : AdHolder<PopupDialogBinding>() {
    var message: String = ""
    var item: (() -> Unit)? = null
    var rewardMode: Boolean = false
    var isCompact: Boolean = false

    override fun createBinding(): PopupDialogBinding {
        val view = getLayoutInflater().inflate(2131558512, null, false)
        // Id of the view looked up last, reported if it is missing
        var missingId = 2131361995
        // Seven required views are checked in order. The first one missing throws, and missingId
        // supplies its resource name.
        val closeIcon: ImageView? = ViewBindings.findChildViewById(view, 2131361995)
        if (closeIcon != null) {
            missingId = 2131362032
            val upgradeText: LinearLayout? = ViewBindings.findChildViewById(view, 2131362032)
            if (upgradeText != null) {
                missingId = 2131362964
                val messageText: TextView? = ViewBindings.findChildViewById(view, 2131362964)
                if (messageText != null) {
                    missingId = 2131362978
                    val detailText: TextView? = ViewBindings.findChildViewById(view, 2131362978)
                    if (detailText != null) {
                        missingId = 2131362986
                        val titleText: TextView? = ViewBindings.findChildViewById(view, 2131362986)
                        if (titleText != null) {
                            missingId = 2131362987
                            val footer: TextView? = ViewBindings.findChildViewById(view, 2131362987)
                            if (footer != null) {
                                missingId = 2131363051
                                val primaryButton: LinearLayout? = ViewBindings.findChildViewById(view, 2131363051)
                                if (primaryButton != null) {
                                    return PopupDialogBinding(
                                        view as RelativeLayout,
                                        closeIcon,
                                        upgradeText,
                                        messageText,
                                        detailText,
                                        titleText,
                                        footer,
                                        primaryButton
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        // Types 0, 1 and 2 select the primary, upgrade and close branches in DialogClickListener.
        binding.primaryButton.setOnClickListener(PopupClickListener(this, 0))
        binding.upgradeText.setOnClickListener(PopupClickListener(this, 1))
        binding.closeIcon.setOnClickListener(PopupClickListener(this, 2))
        // Compact mode swaps in fixed title and message strings and hides the footer and detail
        // text (8 is View.GONE), so `message` is ignored.
        if (isCompact) {
            binding.titleText.setText(getResources().getString(2131886259))
            binding.messageText.setText(getResources().getString(2131886684))
            binding.footer.setVisibility(8)
            binding.detailText.setVisibility(8)
            return
        }
        // Full mode sets both views back to View.VISIBLE (0) explicitly and shows `message`. An
        // empty message leaves the detail line blank.
        binding.footer.setVisibility(0)
        binding.detailText.setVisibility(0)
        binding.detailText.setText(message)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back and outside taps dismiss without going through DialogClickListener, so no click
        // analytics are sent.
        this.setCancelable(true)
        // 17 is Gravity.CENTER, which centres the window on screen.
        dialog.getWindow()!!.setGravity(17)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
