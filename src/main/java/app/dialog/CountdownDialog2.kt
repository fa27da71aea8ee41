/*
 * Shows a dialog with a close icon, a primary button and a timer text, and runs one CountDownTimer
 * from setupViews until dismissal. The seconds field picks which timer is built, so it must be set
 * before setupViews runs. formatTime turns milliseconds into hh:mm:ss text.
 */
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
import binding.CountdownDialog2Binding
import app.ui.actions.CountdownTimerTask
import androidx.viewbinding.ViewBindings
import java.util.concurrent.TimeUnit

class CountdownDialog2 : AdHolder<CountdownDialog2Binding>() {
    /**
     * Holds the running timer so onDismiss can cancel it. It is null until setupViews runs.
     */
    var timer: CountDownTimer? = null
    var listener: ClickCallback? = null
    /**
     * Zero or less selects the fallback timer in setupViews.
     */
    var seconds: Int = 0

    override fun createBinding(): CountdownDialog2Binding {
        val view = getLayoutInflater().inflate(R.layout.dialog_countdown2, null, false)
        // Id of the view looked up last, reported if it is missing
        var missingId = R.id.btnClose
        val closeIcon: ImageView? = ViewBindings.findChildViewById(view, R.id.btnClose)
        if (closeIcon != null) {
            missingId = R.id.btnPrimary
            val confirmButton: LinearLayout? = ViewBindings.findChildViewById(view, R.id.btnPrimary)
            if (confirmButton != null) {
                missingId = R.id.tvTimer
                val timeText: TextView? = ViewBindings.findChildViewById(view, R.id.tvTimer)
                if (timeText != null) {
                    return CountdownDialog2Binding(view as RelativeLayout, closeIcon, confirmButton, timeText)
                }
            }
        }
        val resourceName = view.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        if (seconds > 0) {
            // seconds * 1000L is computed as a Long, so large counts don't overflow Int. For
            // example, seconds = 90 gives an end time of now + 90,000 ms.
            timer = CountdownTimerTask(
                this,
                System.currentTimeMillis() + (seconds * 1000L),
                3
            )
            timer!!.start()
        } else {
            timer = DialogCountdownTimer(this, 2)
            timer!!.start()
        }
        binding.closeIcon.setOnClickListener(CallbackClickListener(this, 0))
        binding.confirmButton.setOnClickListener(CallbackClickListener(this, 1))
    }

    /**
     * Hours are not wrapped, while minutes and seconds are reduced mod 60. So 3,725,000 ms gives
     * "01:02:05" and 90,000,000 ms gives "25:00:00". Fractions of a second are dropped, and
     * String.format uses the default locale.
     */
    fun formatTime(millis: Long): String {
        return String.format(
            "%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(millis),
            TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1L),
            TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1L)
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        this.setCancelable(true)
        dialog.getWindow()!!.setGravity(17)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cancels the timer so it stops once the dialog is gone.
        if (timer != null) {
            timer!!.cancel()
        }
    }
}
