package app.dialog

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.IntroActivity
import android.os.Looper
import app.home.ImageBindingFragment
import app.home.PlaceholderImageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OnboardingDialogTest {
    @Test fun showsBothPagesAutoAdvancesAndOkRunsTheCallback() {
        val activity = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        var ok = false
        val dialog = OnboardingDialog(onClickOk = { ok = true })
        dialog.show(activity.supportFragmentManager, "onboarding")
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(100))
        val views = dialog.binding
        assertEquals(2, views.viewPager.adapter!!.itemCount)
        assertEquals(activity.getString(R.string.onboarding_body), views.tvBody.text.toString())
        assertTrue(activity.supportFragmentManager.fragments.any { it is PlaceholderImageFragment && it.isResumed })
        // The pages advance by themselves every 2.5 s.
        looper.idleFor(Duration.ofMillis(2600))
        assertEquals(1, views.viewPager.currentItem)
        assertTrue(activity.supportFragmentManager.fragments.any { it is ImageBindingFragment && it.isResumed })
        views.imgDiscountWeeklySubscribe.performClick()
        looper.idleFor(Duration.ofMillis(100))
        assertTrue(ok)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("onboarding") == null)
    }
}
