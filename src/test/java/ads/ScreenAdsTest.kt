package ads

import ai.video.generator.text.video.R
import ai.video.generator.text.video.SoliText2VideoApplication
import ai.video.generator.text.video.ui.activity.LanguageActivity
import ai.video.generator.text.video.ui.activity.LaunchingAIArtActivity
import ai.video.generator.text.video.ui.activity.MainActivity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.ads.AdState
import app.data.AppPreferences
import app.dialog.RewardFailDialog
import app.home.RewardShowEventAction
import com.google.android.gms.ads.MobileAds
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The ads in the screens, as a free user and as a premium user meets them. */
@RunWith(RobolectricTestRunner::class)
class ScreenAdsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val pools get() = listOf(AdConstants.languageNative, AdConstants.AI_ART_REWARD, AdConstants.aiArtDetailInter)

    /** The pools are app-wide: earlier tests may have used or switched them off. */
    @Before fun freshPools() {
        pools.forEach { pool ->
            pool.isEnabled = true
            pool.adUnits.forEach { it.destroy() }
        }
    }

    @After fun freeUserAgain() {
        MobileAds.failLoads = false
        AppPreferences.preferences.edit().remove("is_premium").commit()
        pools.forEach { it.isEnabled = true }
    }

    private fun languageScreen() = Robolectric.buildActivity(LanguageActivity::class.java, Intent(app, LanguageActivity::class.java)).setup().get()

    @Test fun languageNativeAdFillsForAFreeUserAndNotForPremium() {
        val free = languageScreen()
        val slot = free.binding!!.nativeLayout.frame
        waitFor { slot.findViewById<View>(R.id.ad_view).visibility == View.VISIBLE }
        assertEquals(View.GONE, slot.findViewById<View>(R.id.shimmerFrameLayout).visibility)

        AppPreferences.preferences.edit().putBoolean("is_premium", true).commit()
        SoliText2VideoApplication.refreshPremiumStatus()
        val premium = languageScreen()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(premium.nativeAd)
        assertEquals(View.GONE, premium.binding!!.nativeLayout.frame.findViewById<View>(R.id.ad_view).visibility)
    }

    @Test fun interstitialShowsBeforeTheNextStep() {
        AdState.reset()
        AdTimeTracker.lastShowTime = 0L // no full-screen ad closed lately
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pool = AdConstants.aiArtDetailInter
        pool.load(activity, 5000, 2)
        waitFor { pool.status() == LoadState.Ready }

        var opened = false
        activity.showInterstitial("HomeGoAIArtDetailAll", true, pool, "ai-art-detail") { opened = true }
        assertFalse(opened)
        waitFor { opened }
        assertTrue(AdTimeTracker.lastShowTime > 0L)
    }

    @Test fun earnedRewardUnlocksTheGeneration() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val placement = AdConstants.AI_ART_REWARD
        placement.load(activity)
        waitFor { placement.status() == LoadState.Ready }

        RewardShowEventAction(activity.aiArtFragment!!, "a cat in a hat", false)()
        var next: Intent? = null
        waitFor { next = next ?: shadowOf(app).nextStartedActivity; next != null }
        assertEquals(LaunchingAIArtActivity::class.java.name, next!!.component!!.className)
        assertTrue(next!!.getStringExtra("prompt")!!.contains("a cat in a hat"))
    }

    @Test fun failedRewardedAdOffersTryAgain() {
        MobileAds.failLoads = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager

        RewardShowEventAction(activity.aiArtFragment!!, "a cat in a hat", false)()
        waitFor { fragments.findFragmentByTag("RewardFailDialog") is RewardFailDialog }
        val dialog = fragments.findFragmentByTag("RewardFailDialog") as RewardFailDialog
        assertNull(shadowOf(app).nextStartedActivity)

        // Try again: the ad is asked for once more, fails again, and the dialog is offered anew.
        dialog.binding.retryButton.performClick()
        waitFor { fragments.findFragmentByTag("RewardFailDialog").let { it is RewardFailDialog && it !== dialog } }
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
