package app.dialog

import ai.video.generator.text.video.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ReportDialogTest {
    private val sent = mutableListOf<String>()

    private fun show(): ReportDialog {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = ReportDialog()
        dialog.callback = object : MessageDialogCallback {
            override fun close() {}
            override fun onMessage(str: String) { sent += str }
        }
        dialog.show(activity.supportFragmentManager, "ReportDialog")
        ShadowLooper.idleMainLooper()
        return dialog
    }

    @Test fun submitSendsTheReasonsAndTheOtherText() {
        val dialog = show()
        dialog.binding.historyContainer.performClick()
        dialog.binding.searchContainer.performClick()
        dialog.binding.queryInput.setText("  too dark ")
        dialog.binding.titleText.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("ItWellDone; Other_too dark"), sent)
        assertFalse(dialog.isAdded)
    }

    @Test fun textTypedUnderOtherIsLeftOutOnceOtherIsUnselected() {
        val dialog = show()
        dialog.binding.searchContainer.performClick()
        dialog.binding.queryInput.setText("too dark")
        dialog.binding.searchContainer.performClick()
        dialog.binding.chipContainer.performClick()
        dialog.binding.titleText.performClick()
        assertEquals(listOf("UnsuitableContent"), sent)
    }

    @Test fun theSubmittedNoticeClosesItselfAfterItsScreenIsRecreated() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        TimedDialog().show(screen.get().supportFragmentManager, "ReportSubmittedDialog")
        ShadowLooper.idleMainLooper()
        screen.recreate()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("ReportSubmittedDialog"))
    }

    @Test fun thePreRatingPromptAndTheRedeemMessageComeBackAfterTheirScreenIsRecreated() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        ActionDialog(0).show(screen.get().supportFragmentManager, "PreRatingDialog")
        MessageDialog("Redeemed", "Premium is on").show(screen.get().supportFragmentManager, "RedeemSuccessDialog")
        ShadowLooper.idleMainLooper()
        screen.recreate()
        ShadowLooper.idleMainLooper()
        assertTrue(screen.get().supportFragmentManager.findFragmentByTag("PreRatingDialog") is ActionDialog)
        assertTrue(screen.get().supportFragmentManager.findFragmentByTag("RedeemSuccessDialog") is MessageDialog)
    }
}
