package app.ui.actions

import ai.video.generator.text.video.ui.activity.FeedbackActivity
import ai.video.generator.text.video.ui.activity.MainActivity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.content.edit
import app.dialog.ProgressDialog
import app.data.AppPreferences
import app.video.lambdas.ActivityCallback

/**
 * Runs one main-screen action chosen by actionType; values outside 0–2 fall to the delayed branch.
 */
class MainActivityAction(
    private val activity: MainActivity,
    private val actionType: Int
) : Function0<Unit> {
    override fun invoke() {
        when (actionType) {
            0 -> {
                val dialog = ProgressDialog(ActivityCallback(activity, 15))
                dialog.show(activity.supportFragmentManager, "RateDialog")
            }
            1 -> {
                val prefs = AppPreferences.preferences
                // Stores count_rating as 2 before FeedbackActivity opens.
                prefs.edit { putInt("count_rating", 2) }
                val intent = Intent(activity, FeedbackActivity::class.java)
                activity.startActivity(intent)
            }
            2 -> {
                activity.showReviewDialog()
            }
            else -> {
                // Any other type runs MainDelayedTask 200 ms later on the main thread.
                Handler(Looper.getMainLooper()).postDelayed(
                    MainDelayedTask(activity, 1),
                    200
                )
            }
        }
    }
}
