/*
 * Click handler whose fixed where code picks the action. A value of 0 opens FeedbackActivity, and
 * 1 opens LanguageActivity with the fromSetting extra set to true. Any other value opens the
 * paywall through PaywallDeepLinks.
 */
package app.home

import ai.video.generator.text.video.ui.activity.FeedbackActivity
import ai.video.generator.text.video.ui.activity.LanguageActivity
import android.content.Intent
import android.view.View
import app.paywall.PaywallDeepLinks

class SettingsClickListener(private val settingsFragment: PremiumBannerFragment, private val where: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (where){
            0 -> {
                settingsFragment.startActivity(Intent(settingsFragment.requireContext(), FeedbackActivity::class.java))
            }
            1 -> {
                val intent = Intent(settingsFragment.requireContext(), LanguageActivity::class.java)
                intent.putExtra("fromSetting", true)
                settingsFragment.startActivity(intent)
            }
            else -> {
                // Every value other than 0 and 1 lands here, negative values included.
                PaywallDeepLinks.openPaywall(settingsFragment.requireActivity(), null, PaywallCallback(4))
            }
        }
    }
}
