package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import app.ui.binding.CountdownBinding
import java.util.concurrent.TimeUnit

/**
 * Dialog hiển thị bộ đếm thời gian.
 *
 * @param timeoutSeconds Thời gian đếm ngược (giây). Nếu <= 0 thì dùng bộ đếm không giới hạn.
 * @param dismissOnTimeout Nếu true, khi đếm xong sẽ tự động đóng dialog.
 */
class LimitPremiumDialog(
    val timeoutSeconds: Int,
    val dismissOnTimeout: Boolean
) : AdHolder<CountdownBinding>() {

    private var countDownTimer: CountDownTimer? = null

    override fun createBinding(): CountdownBinding {
        val binding = CountdownBinding.inflate(
            layoutInflater
        )
        return binding
    }

    override fun setupViews(): Unit = with(binding) {
        tabUpgrade.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Nút đóng dialog
        imgDismiss.setOnClickListener {
            dismissAllowingStateLoss()
        }

        if (timeoutSeconds > 0) {
            // Chế độ đếm ngược thực sự
            countDownTimer = object : CountDownTimer(timeoutSeconds * 1_000L, 1_000L) {
                override fun onTick(millisUntilFinished: Long) {
                    val display = formatTime(millisUntilFinished)
                    timeLimitPremium.text = display
                }
                override fun onFinish() {
                    if (dismissOnTimeout) {
                        dismissAllowingStateLoss()
                    } else {
                        timeLimitPremium.text = formatTime(0L)
                    }
                }
            }.start()
        } else {
            // Fake hiệu ứng đếm ngược: cập nhật mỗi 1 giây liên tiếp
            countDownTimer = object : CountDownTimer(Long.MAX_VALUE, 1_000L) {
                override fun onTick(millisUntilFinished: Long) {
                    timeLimitPremium.text = formatTime(millisUntilFinished)
                }

                override fun onFinish() { /* no-op */ }
            }.start()
        }
    }

    /**
     * Hours are not wrapped at 24, while minutes and seconds keep only the remainder mod 60. For
     * example, 90,061,000 ms is shown as "25:01:01".
     */
    fun formatTime(millis: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        isCancelable = true
        dialog.window!!.setGravity(Gravity.CENTER)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cancel on dismissal so onTick stops writing to the views after the dialog has closed.
        countDownTimer?.cancel()
    }
}
