/*
 * Handles three kinds of click on the inspiration detail screen, chosen by the mode passed in.
 * Mode 0 flips the stored volume preference, updates the sound icon and sets the player to full
 * volume or mute, but only while AppPreferences.ratingPromptAllowed holds; otherwise it opens an
 * unlock dialog. Mode 1 records that the swipe guide was seen and hides it. Any other mode opens
 * the report dialog.
 */
package app.ui.actions

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.InspirationDetailActivity
import android.view.View
import app.data.AppPreferences
import databinding.InspirationDetailViewHolder
import androidx.media3.exoplayer.ExoPlayer
import app.dialog.ReportDialog
import app.dialog.UnlockDialog
import app.ui.report.ReportAction
import callbacks.InspirationRetryAction

/**
 * Click listeners for [InspirationDetailActivity].
 * Handles the sound toggle, swipe guide dismissal and the report dialog.
 */
class InspirationClickListener(
    private val activity: InspirationDetailActivity,
    private val mode: Int  // 0 = Sound, 1 = Dismiss Swipe, otherwise Report
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                if (AppPreferences.ratingPromptAllowed) {
                    val v = !AppPreferences.isVolumeOn
                    val editor = AppPreferences.preferences.edit()
                    editor.putBoolean("volume", v)
                    editor.apply()
                    // The icon follows isVolumeOn as it is read after the write above.
                    if (AppPreferences.isVolumeOn) {
                        (activity.binding as InspirationDetailViewHolder?)?.soundToggle?.setImageResource(R.drawable.ic_sound_on)
                    } else {
                        (activity.binding as InspirationDetailViewHolder?)?.soundToggle?.setImageResource(R.drawable.ic_sound_off)
                    }
                    // The player volume follows mPlayerManager's own check, not the toggled value
                    // v.
                    val isVolumeOn = activity.mPlayerManager.isVolumeEnabled()
                    (activity.mPlayerManager.player as ExoPlayer).setVolume(if (isVolumeOn) 1f else 0f)
                } else {
                    // The unlock dialog's listener is an InspirationRetryAction for this activity
                    // with code 8.
                    UnlockDialog().also { dialog ->
                        dialog.listener = InspirationRetryAction(activity, 8)
                        dialog.show(activity.supportFragmentManager, "UnlockImageToVideoDialog")
                    }
                }
            }
            1 -> {
                val prefs = AppPreferences.preferences
                // is_guide_swipe is stored as true before the guide view is hidden.
                prefs.edit().putBoolean("is_guide_swipe", true).apply()
                (activity.binding as InspirationDetailViewHolder).guideSwipe.visibility = View.GONE
            }
            else -> {
                ReportDialog().also { reportDialog ->
                    reportDialog.callback = ReportAction(activity, 15)
                    reportDialog.show(activity.supportFragmentManager, "ReportDialog")
                }
            }
        }
    }
}
