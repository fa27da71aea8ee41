package app.aiart

import ai.video.generator.text.video.R
import android.os.CountDownTimer
import app.dialog.CountdownDialog
import java.util.Calendar

/*
 * CountdownDialog's two timers: the CountdownDialog kinds of app/ui/actions/CountdownTimerTask.kt
 * (kind 1) and app/dialog/DialogCountdownTimer.kt (mode 0). Those files merge the timers of
 * several screens (the paywall offer, the create tab, other dialogs) and stay out of the build;
 * CountdownDialog imports these.
 */

/** A fixed countdown to [endTimeMillis]; the dialog closes itself once it has passed. */
class CountdownTimerTask(val dialog: CountdownDialog, val endTimeMillis: Long, val kind: Int) : CountDownTimer(8640000L, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        val remainingMs = endTimeMillis - Calendar.getInstance().timeInMillis
        if (dialog.isAdded) {
            if (remainingMs < 0) {
                dialog.dismissAllowingStateLoss()
            } else {
                dialog.binding.timerText.text = dialog.requireContext().resources.getString(R.string.free_star_claimable_in)
                    .format("1", dialog.formatRemaining(remainingMs))
            }
        }
    }

    override fun onFinish() {}
}

/** The countdown to the end of the day (23:59:59.999). */
class DialogCountdownTimer(val dialog: CountdownDialog, val mode: Int) : CountDownTimer(8640000L, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        val now = Calendar.getInstance()
        val end = now.clone() as Calendar
        end.set(Calendar.HOUR_OF_DAY, 23)
        end.set(Calendar.MINUTE, 59)
        end.set(Calendar.SECOND, 59)
        end.set(Calendar.MILLISECOND, 999)
        val remaining = end.timeInMillis - now.timeInMillis
        if (dialog.isAdded) {
            if (remaining < 0L) {
                dialog.dismissAllowingStateLoss()
            } else {
                val fmt = dialog.requireContext().resources.getString(R.string.free_star_claimable_in)
                dialog.binding.timerText.text = String.format(fmt, "1", dialog.formatRemaining(remaining))
            }
        }
    }

    override fun onFinish() {}
}
