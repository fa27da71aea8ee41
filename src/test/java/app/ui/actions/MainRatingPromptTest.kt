package app.ui.actions

import ai.video.generator.text.video.ui.activity.FeedbackActivity
import ai.video.generator.text.video.ui.activity.MainActivity
import android.os.Looper
import app.data.AppPreferences
import app.dialog.ProgressDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rating.RatingState

@RunWith(RobolectricTestRunner::class)
class MainRatingPromptTest {
    @Test fun aRatingQueuedByTheDetailScreenIsAskedOnMainAndALowOneOpensFeedback() {
        RatingState.pendingRatingPrompt = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = main.supportFragmentManager.findFragmentByTag("RateDialog") as ProgressDialog
        dialog.binding.stepIcon2.performClick()
        dialog.binding.submitButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals(2, AppPreferences.ratingCount)
    }
}
