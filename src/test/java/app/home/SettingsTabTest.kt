package app.home

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.FeedbackActivity
import ai.video.generator.text.video.ui.activity.MainActivity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.data.AppPreferences
import app.dialog.ProgressDialog
import app.dialog.UploadDialogFragment
import backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsTabTest {
    private fun settingsTab(): PremiumBannerFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.switchTab(3)
        shadowOf(Looper.getMainLooper()).idle()
        return activity.tabs[R.id.settings] as PremiumBannerFragment
    }

    private fun PremiumBannerFragment.click(id: Int) {
        requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test fun feedbackRowOpensFeedbackScreen() {
        val tab = settingsTab()
        tab.click(R.id.settings_feedback)
        val started = shadowOf(tab.requireActivity()).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, started.component!!.className)
    }

    @Test fun aRedeemCodeIsSentAndItsRefusalShown() {
        val backend = BackendServer().also { AppPreferences.apiUrl = it.url }
        try {
            val tab = settingsTab()
            tab.click(R.id.settings_redeem)
            val dialog = tab.parentFragmentManager.findFragmentByTag("RedeemCodeDialog") as UploadDialogFragment
            dialog.binding.inputField.setText(" GIFT-2024 ")
            dialog.binding.submitButton.performClick()
            // The check goes over HTTP on a background thread; the answer is posted a second later.
            var left = 100
            while (dialog.binding.errorText.visibility != View.VISIBLE && left-- > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                Thread.sleep(50)
            }
            assertEquals(View.VISIBLE, dialog.binding.errorText.visibility)
            assertTrue(dialog.isAdded)
            assertTrue(dialog.binding.submitButton.isEnabled)
            assertEquals("", AppPreferences.preferences.getString("redeem_code", ""))
            assertFalse(AppPreferences.isPremium())
        } finally {
            backend.stop()
        }
    }

    @Test fun theRateRowSendsFiveStarsToTheStoreAndFewerToFeedback() {
        val tab = settingsTab()
        val shadowActivity = shadowOf(tab.requireActivity())
        fun rate(star: Int): Intent {
            tab.click(R.id.settings_rate)
            val dialog = tab.requireActivity().supportFragmentManager.findFragmentByTag("RateDialog") as ProgressDialog
            val stars = with(dialog.binding) { listOf(stepIcon1, stepIcon2, stepIcon3, stepIcon4, stepIcon5) }
            stars[star - 1].performClick()
            dialog.binding.submitButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(dialog.isAdded)
            return shadowActivity.nextStartedActivity
        }
        val store = rate(5)
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("http://play.google.com/store/apps/details?id=" + tab.requireContext().packageName, store.dataString)
        assertEquals(FeedbackActivity::class.java.name, rate(2).component!!.className)
    }
}
