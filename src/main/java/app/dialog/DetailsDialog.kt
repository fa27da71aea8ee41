/*
 * Shows a non-cancelable, centered dialog whose title, button label, image and message depend on
 * isActive, with a cancel control and a watch-now control that both close it. The caller sets
 * listener, message and isActive. setupViews reads message and isActive, so both must be set
 * before it runs. Every dismissal reaches onDismiss, which forwards it to the listener.
 */
package app.dialog

import ai.video.generator.text.video.R
import analytics.Analytics
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import app.ui.binding.DetailsBinding

class DetailsDialog : AdHolder<DetailsBinding>() {

    var listener: WatchNowCallback? = null
    var message: String = ""
    var isActive: Boolean = true

    override fun createBinding(): DetailsBinding {
        val binding = DetailsBinding.inflate(
            layoutInflater
        )
        return binding
    }

    override fun setupViews(): Unit = with(binding) {
        // The resource text is followed by a space and message, and the span then grays only the
        // resource-text prefix, from index 0 to text.length.
        val text = resources.getString(
            R.string.ai_image_editing
        )
        val value =
            String.format(
                text + " %s",
                message
            )
        val spannable = SpannableString(value)
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#B1B1B1")),
            0,
            text.length,
            33
        )
        msgDetailsAction.text = spannable
        tvCancel.setOnClickListener { dismiss() }
        // When active, the dialog shows the success title, the gift image and a visible message.
        // When inactive, it shows the withdrawal title and the sad image, and hides the message
        // line with GONE so it takes no space.
        if (isActive) {
            tvTitle.text = resources.getString(R.string.done)
            btnTryItNow.text = resources.getString(R.string.try_ai_lab)
            imgEmoji.setImageResource(R.drawable.gift_box)
            msgDetailsAction.text = message
            msgDetailsAction.visibility = View.VISIBLE
        } else {
            tvTitle.text =
                resources.getString(R.string.no_effect_withdrawal)
            btnTryItNow.text = resources.getString(R.string.watch_now)
            imgEmoji.setImageResource(R.drawable.sad_box)
            msgDetailsAction.visibility = View.GONE
        }
        // onWatch is called after dismiss() here, and listener.onDismiss also runs for
        // this dismissal.
        tvDone.setOnClickListener {
            Analytics.logEvent("Watch_now_click")
            dismiss()
            listener?.onWatch()
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back press and outside taps do not close it, so cancel and done are its only on-screen
        // exits.
        isCancelable = false
        dialog.window!!.setGravity(Gravity.CENTER)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }
}
