package app.home

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.WebviewActivity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.data.AppPreferences

/**
 * The settings tab: rows for feedback, language, the premium offer and the policy pages. Its row
 * clicks are [SettingsClickListener]'s (0 feedback, 1 language, other the paywall).
 */
class PremiumBannerFragment : Fragment(R.layout.fragment_settings) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.settings_feedback).setOnClickListener(SettingsClickListener(this, 0))
        view.findViewById<View>(R.id.settings_language).setOnClickListener(SettingsClickListener(this, 1))
        view.findViewById<View>(R.id.settings_premium).setOnClickListener(SettingsClickListener(this, 2))
        view.findViewById<View>(R.id.settings_privacy).setOnClickListener {
            openPolicy("https://legal.example/privacy-policy", "Privacy Policy")
        }
        view.findViewById<View>(R.id.settings_terms).setOnClickListener {
            openPolicy("https://legal.example/home", "Terms of Use")
        }
        updatePremiumViews()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) updatePremiumViews()
    }

    /** The premium offer row shows only while the user has no premium access. */
    fun updatePremiumViews() {
        val row = view?.findViewById<View>(R.id.settings_premium) ?: return
        row.visibility = if (AppPreferences.isPremium()) View.GONE else View.VISIBLE
    }

    /** Opens [url] in the web page screen, as the paywall's policy links do. */
    private fun openPolicy(url: String, title: String) {
        startActivity(Intent(requireContext(), WebviewActivity::class.java).putExtra("url", url).putExtra("title", title))
    }
}
