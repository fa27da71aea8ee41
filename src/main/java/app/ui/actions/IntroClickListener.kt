/*
 * IntroClickListener is a click listener whose index picks the action. Index 0 opens the paywall
 * tagged "intro" and finishes the intro right away. Indices 1–3 only move the view pager: 1 goes
 * to page 0, and 2 and 3 both go to page 1. Any other index either opens the paywall, finishing
 * the intro from its callback, or goes straight to MainActivity.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.IntroActivity
import ai.video.generator.text.video.ui.activity.MainActivity
import android.content.Intent
import android.view.View
import app.data.AppPreferences
import app.paywall.PaywallDeepLinks

class IntroClickListener(
    private val activity: IntroActivity,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                PaywallDeepLinks.openPaywall(activity, null) { it.putExtra("from", "intro") }
                // The activity finishes right after the paywall request here, while the else
                // branch leaves finishing to the paywall's callback.
                activity.finish()
            }
            1 -> {
                activity.binding!!.viewPager.currentItem = 0
            }
            2 -> {
                activity.binding!!.viewPager.currentItem = 1
            }
            3 -> {
                activity.binding!!.viewPager.currentItem = 1
            }
            else -> {
                // "pw_after_splash" defaults to true, so a missing preference leads to the
                // paywall. Only an explicit false sends the user straight to MainActivity.
                if (AppPreferences.preferences.getBoolean("pw_after_splash", true) == true) {
                    PaywallDeepLinks.openPaywall(
                        activity,
                        { activity.finish() },
                        { it.putExtra("from", "intro") }
                    )
                } else {
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.addFlags(32768)
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
        }
    }
}
