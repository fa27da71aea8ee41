package ai.video.generator.text.video.ui.activity

import ai.video.generator.text.video.R

import android.content.Intent
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    @Test fun submitMailsTheReasonAndTextAndResetsTheFormOnReturn() {
        val controller = Robolectric.buildActivity(FeedbackActivity::class.java).setup()
        val activity = controller.get()
        val binding = activity.binding!!
        // No reason picked yet: submit does nothing.
        binding.deleteButton.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)

        binding.selectBugsCrash.performClick()
        binding.feedback.setText("it closes when I save")
        binding.deleteButton.performClick()

        // No Gmail here, so the mail goes through the chooser of mail apps.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(activity.getString(R.string.bugs_issues) + " - it closes when I save", mail.getStringExtra(Intent.EXTRA_TEXT))
        assertArrayEquals(arrayOf(activity.getString(R.string.to)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))

        // Leaving for the mail app resets the form.
        controller.pause().stop()
        assertEquals("", binding.feedback.text.toString())
        assertEquals(common.FeedbackType.None, activity.selectedReason)
    }
}
