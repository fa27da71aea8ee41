/*
 * Runs a one-second countdown for one of several screens, with kind choosing both the type the
 * target is cast to and how each tick and the finish update it. Each tick recomputes the remaining
 * time from endTimeMillis and the current clock instead of using millisUntilFinished, so the shown
 * value follows wall-clock time. Kinds 1 to 3 dismiss their dialog once that time turns negative.
 * Kind 0 and every other kind pass the number to the target and, on finish, clear the target's
 * timer reference. A kind paired with the wrong target type throws ClassCastException.
 */
package app.ui.actions

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.PWOfferFCMActivity
import android.os.CountDownTimer
import android.view.View
import app.dialog.AdHolder
import app.dialog.CountdownDialog
import app.dialog.CountdownDialog2
import app.dialog.LimitPremiumDialog
import app.home.ResultsFragment

// Countdown shared by several screens; kind selects how the target is updated.
class CountdownTimerTask(
    durationMillis: Long,
    val target: Any,
    val endTimeMillis: Long,
    val kind: Int
) : CountDownTimer(durationMillis, 1000) {

    /**
     * millisUntilFinished is ignored, so with endTimeMillis 90,000 ms ahead of now the target gets
     * 90,000 even if ticks drift.
     */
    override fun onTick(millisUntilFinished: Long) {
        val target = target
        val endTime = endTimeMillis
        when (kind) {
            0 -> {
                // Can be negative once the clock has passed endTime; the activity receives it
                // unchanged.
                val remainingTimeMillis = endTime - System.currentTimeMillis()
                (target as PWOfferFCMActivity).updateCountdownText(remainingTimeMillis)
            }
            1 -> {
                val cal = java.util.Calendar.getInstance()
                val trigger = cal.clone() as java.util.Calendar
                trigger.set(java.util.Calendar.MILLISECOND, (target as CountdownDialog).delaySeconds)
                val nowMs = cal.timeInMillis
                val remainingMs = endTime - nowMs
                // requireContext and binding are only touched while the fragment is attached; a
                // tick on a detached dialog does nothing.
                if (target.isAdded) {
                    if (remainingMs < 0) {
                        target.dismissAllowingStateLoss()
                    } else {
                        // The format gets "1" as its first argument and the formatted remaining
                        // time as its second.
                        target.binding.timerText.text =
                            target.requireContext().resources.getString(R.string.free_star_claimable_in)
                                .format("1", target.formatRemaining(remainingMs))
                    }
                }
            }
            2 -> {
                val cal = java.util.Calendar.getInstance()
                val trigger = cal.clone() as java.util.Calendar
                trigger.set(java.util.Calendar.MILLISECOND, (target as LimitPremiumDialog).timeoutSeconds)
                val nowMs = cal.timeInMillis
                val targetMs = endTime
                val remainingMs = targetMs - nowMs
                if (target.isAdded) {
                    if (remainingMs < 0) {
                        target.dismissAllowingStateLoss()
                    } else {
                        val msg = target.requireContext().resources.getString(R.string.lucky_draw_claim_available_in)
                            .format(target.formatTime(remainingMs))
                        target.binding.timerText.text = msg
                    }
                }
            }
            3 -> {
                val cal = java.util.Calendar.getInstance()
                val trigger = cal.clone() as java.util.Calendar
                trigger.set(java.util.Calendar.MILLISECOND, (target as CountdownDialog2).seconds)
                val nowMs = cal.timeInMillis
                val remainingMs = endTime - nowMs
                if (target.isAdded) {
                    if (remainingMs < 0) {
                        target.dismissAllowingStateLoss()
                    } else {
                        val msg = target.requireContext().resources.getString(R.string.free_days_ticket)
                            .format(target.formatTime(remainingMs))
                        target.binding.timerText.text = msg
                    }
                }
            }
            else -> {
                // Every kind other than 0 to 3 lands here, not only one extra value.
                val remainingMs = endTime - System.currentTimeMillis()
                (target as ResultsFragment).updateCountdown(remainingMs)
            }
        }
    }

    override fun onFinish() {
        when (kind) {
            0 -> {
                val activity = target as PWOfferFCMActivity
                // The activity's reference to this timer is cleared before the screen is closed.
                activity.countDownTimer = null
                activity.updateCountdownText(0)
                activity.onBackPressedDispatcher.onBackPressed()
            }
            // Dialog kinds do nothing on finish; their dismissal happens only in onTick.
            1, 2, 3 -> Unit
            else -> {
                val fragment = target as ResultsFragment
                fragment.updateCountdown(0)
                // binding may already be null when the timer ends, so the bar is hidden through
                // safe calls.
                fragment.binding?.actionBar?.visibility = View.GONE
                fragment.countDownTimer = null
            }
        }
    }

    private fun pauseTicks() {}
    private fun resumeTicks() {}
    private fun clearTicks() {}

    /**
     * Fixes the duration at 8,640,000 ms (2.4 hours) of ticking; what is shown still comes from
     * endTimeMillis.
     */
    constructor(dialog: AdHolder<*>, endTimeMillis: Long, kind: Int) :
        this(8640000L, dialog, endTimeMillis, kind)
}
