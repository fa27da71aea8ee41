package app.home

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.FeedbackActivity
import ai.video.generator.text.video.ui.activity.MainActivity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTabTest {
    @Test fun feedbackRowOpensFeedbackScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.switchTab(3)
        shadowOf(Looper.getMainLooper()).idle()
        val tab = activity.tabs[R.id.settings] as PremiumBannerFragment
        tab.requireView().findViewById<android.view.View>(R.id.settings_feedback).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, started.component!!.className)
    }
}
