package app.home

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.WebviewActivity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.data.AppPreferences
import app.util.showToast
import app.utils.setOnClick
import com.google.android.gms.tasks.Task

/**
 * The settings tab: rows for feedback, language, the premium offer, the redeem code, rating,
 * sharing and the policy pages. Its row clicks are [SettingsClickListener]'s (0 feedback,
 * 1 language, other the paywall), [SettingsItemAction]'s (0 the redeem code) and
 * [SettingsMenuActions]' (0 share, 1 rate, 2 privacy policy, 3 taps on the version row).
 */
class PremiumBannerFragment : Fragment(R.layout.fragment_settings) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.settings_feedback).setOnClickListener(SettingsClickListener(this, 0))
        view.findViewById<View>(R.id.settings_language).setOnClickListener(SettingsClickListener(this, 1))
        view.findViewById<View>(R.id.settings_premium).setOnClickListener(SettingsClickListener(this, 2))
        view.findViewById<View>(R.id.settings_redeem).setOnClick { SettingsItemAction(this, 0).invoke(it) }
        view.findViewById<View>(R.id.settings_share).setOnClickListener(SettingsMenuActions(this, 0))
        view.findViewById<View>(R.id.settings_rate).setOnClickListener(SettingsMenuActions(this, 1))
        view.findViewById<View>(R.id.settings_privacy).setOnClickListener(SettingsMenuActions(this, 2))
        view.findViewById<View>(R.id.settings_version).setOnClickListener(SettingsMenuActions(this, 3))
        view.findViewById<View>(R.id.settings_terms).setOnClickListener {
            openPolicy("https://legal.example/home", "Terms of Use")
        }
        updatePremiumViews()
        updateRedeemVisibility()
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

    /** The redeem-code row shows while no purchase is stored (a stored code can still be removed there). */
    fun updateRedeemVisibility() {
        val row = view?.findViewById<View>(R.id.settings_redeem) ?: return
        row.visibility = if (AppPreferences.preferences.getBoolean("is_premium", false)) View.GONE else View.VISIBLE
    }

    /** Taps on the version row so far (SettingsMenuActions kind 3) and whether the topic is subscribed. */
    var tapCount = 0
    var topicSubscribed = false

    fun onTopicSubscribed(task: Task<Void>) {
        topicSubscribed = task.isSuccessful
        if (topicSubscribed) showToast(requireContext(), "Subscribed to $MESSAGING_TOPIC", true)
    }

    companion object {
        /** The messaging topic the version row's taps subscribe this device to. */
        const val MESSAGING_TOPIC = "test_offer"
    }

    /** Opens [url] in the web page screen, as the paywall's policy links do. */
    private fun openPolicy(url: String, title: String) {
        startActivity(Intent(requireContext(), WebviewActivity::class.java).putExtra("url", url).putExtra("title", title))
    }
}
