/*
 * Builds the reward popup from dialog_popup, with a close icon, an upgrade control, a primary
 * button and four text views. setupViews fills these from the fields: isCompact picks fixed title
 * and message strings, otherwise message fills the detail line. Fields read in setupViews must be
 * set before it runs, since nothing rereads them. DialogClickListener also reads item and
 * isCompact when a button is clicked.
 */
package app.dialog

import ai.video.generator.text.video.R
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import binding.PopupDialogBinding
import androidx.viewbinding.ViewBindings

class PopupDialog : AdHolder<PopupDialogBinding>() {
    /**
     * Shown only in full mode. The default is empty.
     */
    var message: String = ""
    var item: (() -> Unit)? = null
    var rewardMode: Boolean = false
    /**
     * Read here and by DialogClickListener, where compact mode skips a tracking event.
     */
    var isCompact: Boolean = false

    override fun createBinding(): PopupDialogBinding {
        val view = getLayoutInflater().inflate(R.layout.dialog_popup, null, false)
        // Id of the view looked up last, reported if it is missing
        var missingId = R.id.btnClose
        val closeIcon: ImageView? = ViewBindings.findChildViewById(view, R.id.btnClose)
        if (closeIcon != null) {
            missingId = R.id.btnUpgrade
            val upgradeText: LinearLayout? = ViewBindings.findChildViewById(view, R.id.btnUpgrade)
            if (upgradeText != null) {
                missingId = R.id.tvDescription
                val messageText: TextView? = ViewBindings.findChildViewById(view, R.id.tvDescription)
                if (messageText != null) {
                    missingId = R.id.tvPrompt
                    val detailText: TextView? = ViewBindings.findChildViewById(view, R.id.tvPrompt)
                    if (detailText != null) {
                        missingId = R.id.tvHeadline
                        val titleText: TextView? = ViewBindings.findChildViewById(view, R.id.tvHeadline)
                        if (titleText != null) {
                            missingId = R.id.tvFooter
                            val footer: TextView? = ViewBindings.findChildViewById(view, R.id.tvFooter)
                            if (footer != null) {
                                missingId = R.id.btnWatchAd
                                val primaryButton: LinearLayout? = ViewBindings.findChildViewById(view, R.id.btnWatchAd)
                                if (primaryButton != null) {
                                    // Reached only when all seven child views were found. The root
                                    // must also be a RelativeLayout, or the cast throws.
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
        // The three controls share one listener class, told apart by 0, 1 and 2. They are set
        // before the compact early return, so compact mode keeps them.
        binding.primaryButton.setOnClickListener(PopupClickListener(this, 0))
        binding.upgradeText.setOnClickListener(PopupClickListener(this, 1))
        binding.closeIcon.setOnClickListener(PopupClickListener(this, 2))
        // Compact mode swaps in fixed title and message strings and hides the footer and detail
        // text, so `message` is ignored.
        if (isCompact) {
            binding.titleText.setText(getResources().getString(R.string.popup_compact_title))
            binding.messageText.setText(getResources().getString(R.string.popup_compact_message))
            binding.footer.visibility = View.GONE
            binding.detailText.visibility = View.GONE
            return
        }
        // Full mode sets both views back to View.VISIBLE explicitly and shows `message`. An
        // empty message leaves the detail line blank.
        binding.footer.visibility = View.VISIBLE
        binding.detailText.visibility = View.VISIBLE
        binding.detailText.setText(message)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Cancelable, so back and outside taps close it without any button listener running.
        this.setCancelable(true)
        dialog.getWindow()!!.setGravity(17)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
