package app.dialog

import ai.video.generator.text.video.R
import android.os.CountDownTimer
import java.util.Calendar

/**
 * One timer runs 8,640,000 ms with a 1,000 ms tick, which is 8,640 ticks. The mode picks which
 * dialog type it drives. The dialog is cast per mode, so a wrong pairing throws ClassCastException
 * on the first tick.
 */
class DialogCountdownTimer(val dialog: AdHolder<*>, val mode: Int) : CountDownTimer(8640000L, 1000L) {

    override fun onFinish() {
        when (mode) {
            0 -> {}
            1 -> {}
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        when (mode) {
            0 -> {
                // The remaining time runs up to 23:59:59.999 today. At 22:00:00.000 that is
                // 7,199,999 ms, formatted as 01:59:59.
                val cal1 = Calendar.getInstance()
                val cal2 = cal1.clone() as Calendar
                cal2.set(Calendar.HOUR_OF_DAY, 23)
                cal2.set(Calendar.MINUTE, 59)
                cal2.set(Calendar.SECOND, 59)
                cal2.set(Calendar.MILLISECOND, 999)
                val remaining = cal2.timeInMillis - cal1.timeInMillis
                val d = dialog as CountdownDialog
                // Ticks while the dialog is detached are skipped, because requireContext would
                // throw. A negative remaining time dismisses the dialog instead of showing a time.
                if (d.isAdded) {
                    if (remaining < 0L) {
                        d.dismissAllowingStateLoss()
                    } else {
                        val fmt = d.requireContext().resources.getString(R.string.free_star_claimable_in)
                        val txt = String.format(fmt, "1", d.formatRemaining(remaining))
                        d.binding.timerText.text = txt
                    }
                }
            }
            1 -> {
                val now = Calendar.getInstance()
                val target = now.clone() as Calendar
                val d = dialog as LimitPremiumDialog
                // Sets the target to the next full hour, for example 2,370,000 ms from 14:20:30 to
                // 15:00:00. Otherwise the target is the end of today.
                if (d.dismissOnTimeout) {
                    target.add(Calendar.HOUR_OF_DAY, 1)
                    target.set(Calendar.MINUTE, 0)
                    target.set(Calendar.SECOND, 0)
                    target.set(Calendar.MILLISECOND, 0)
                } else {
                    target.set(Calendar.HOUR_OF_DAY, 23)
                    target.set(Calendar.MINUTE, 59)
                    target.set(Calendar.SECOND, 59)
                    target.set(Calendar.MILLISECOND, 999)
                }
                val diff = target.timeInMillis - now.timeInMillis
                if (d.isAdded) {
                    if (diff < 0L) {
                        d.dismissAllowingStateLoss()
                    } else {
                        val fmt = d.requireContext().resources.getString(R.string.lucky_draw_claim_available_in)
                        val txt = String.format(fmt, d.formatTime(diff))
                        d.binding.timerText.text = txt
                    }
                }
            }
            else -> {
                // Any other mode counts to the next full hour, as in mode 1.
                val now = Calendar.getInstance()
                val target = now.clone() as Calendar
                target.add(Calendar.HOUR_OF_DAY, 1)
                target.set(Calendar.MINUTE, 0)
                target.set(Calendar.SECOND, 0)
                target.set(Calendar.MILLISECOND, 0)
                val diff = target.timeInMillis - now.timeInMillis
                val d = dialog as CountdownDialog2
                if (d.isAdded) {
                    if (diff < 0L) {
                        d.dismissAllowingStateLoss()
                    } else {
                        val fmt = d.requireContext().resources.getString(R.string.free_days_ticket)
                        val txt = String.format(fmt, d.formatTime(diff))
                        d.binding.timerText.text = txt
                    }
                }
            }
        }
    }
}
