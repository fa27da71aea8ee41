package app.dialog

import ai.video.generator.text.video.R
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.actions.CountdownTimerTask
import app.ui.binding.CountdownDialogBinding
import androidx.viewbinding.ViewBindings
import java.util.concurrent.TimeUnit

/**
 * delaySeconds greater than zero gives a fixed countdown from now. Zero or less falls back to the
 * daily end-of-day timer (mode 0).
 */
class CountdownDialog(val delaySeconds: Int = 0) : AdHolder<CountdownDialogBinding>() {
    var timer: CountDownTimer? = null
    var callback: (() -> Unit)? = null

    override fun createBinding(): CountdownDialogBinding {
        val view = layoutInflater.inflate(R.layout.dialog_countdown, null, false)
        var missingId = R.id.btnClose
        val closeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.btnClose)
        if (closeButton != null) {
            missingId = R.id.btnPrimary
            val primaryButton = ViewBindings.findChildViewById<LinearLayout>(view, R.id.btnPrimary)
            if (primaryButton != null) {
                missingId = R.id.tvTimer
                val timerText = ViewBindings.findChildViewById<TextView>(view, R.id.tvTimer)
                if (timerText != null) {
                    return CountdownDialogBinding(view as RelativeLayout, closeButton, primaryButton, timerText)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        binding.closeButton.setOnClickListener(CallbackDialogListener(this, 0))
        binding.primaryButton.setOnClickListener(CallbackDialogListener(this, 1))

        if (delaySeconds > 0) {
            // Multiplying by 1000L keeps this in Long, so large delays do not overflow Int.
            val endTime = System.currentTimeMillis() + delaySeconds * 1000L
            val handler = CountdownTimerTask(this, endTime, 1)
            // Both timer kinds are stored so that onDismiss can cancel whichever one is running.
            timer = handler
            handler.start()
        } else {
            val tickTimer = DialogCountdownTimer(this, 0)
            timer = tickTimer
            tickTimer.start()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // This is set after super, which resets it to true. The dialog can then only be closed
        // through its buttons.
        isCancelable = false
        return dialog
    }

    fun formatRemaining(millis: Long): String {
        // Hours are not wrapped at 24. For example, 3,725,000 ms gives 01:02:05 and 90,000,000 ms
        // gives 25:00:00.
        val h = TimeUnit.MILLISECONDS.toHours(millis)
        val m = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
        val s = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
        return String.format("%02d:%02d:%02d", h, m, s)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        timer?.cancel()
    }
}
