package app.dialog

import ai.video.generator.text.video.ui.activity.MainActivity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LimitPremiumDialogTest {
    private fun show(dialog: LimitPremiumDialog): LimitPremiumDialog {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        dialog.show(activity.supportFragmentManager, "LimitPremiumDialog")
        ShadowLooper.idleMainLooper()
        return dialog
    }

    @Test fun countsDownFromTheTimeoutAndClosesAtTheEnd() {
        val dialog = show(LimitPremiumDialog(90, true))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        val shown = dialog.binding.timeLimitPremium.text.toString()
        assertTrue(shown, shown == "00:01:00" || shown == "00:00:59")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertFalse(dialog.isAdded)
    }

    @Test fun withoutDismissOnTimeoutItStaysAtZero() {
        val dialog = show(LimitPremiumDialog(5, false))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(dialog.isAdded)
        assertEquals("00:00:00", dialog.binding.timeLimitPremium.text.toString())
    }
}
