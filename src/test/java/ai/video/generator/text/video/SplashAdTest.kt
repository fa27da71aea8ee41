package ai.video.generator.text.video

import ads.AdTimeTracker
import ads.AdsController
import ads.LoadState
import ai.video.generator.text.video.ui.activity.MainActivity
import app.data.AppPreferences
import com.google.android.gms.ads.MobileAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashAdTest {
    @Before fun noAdYet() {
        AdsController.splashInters = null
        AdTimeTracker.lastShowTime = 0L
        AdsController.adFailed = false
    }

    @Test fun splashAdIsDismissedThenMainOpens() {
        val driver = AppDriver()
        val last = driver.run(driver.launcherIntent())
        assertTrue(last is MainActivity)
        // the splash group's ad was shown, and its dismissal stamped the last-show time
        assertEquals(LoadState.Shown, AdsController.splashInters!!.status())
        assertTrue(AdTimeTracker.lastShowTime > 0L)
    }

    @After fun loadsAnswerAgain() {
        MobileAds.failLoads = false
    }

    @Test fun failedSplashAdLoadGoesOnToMain() {
        MobileAds.failLoads = true
        val driver = AppDriver()
        val last = driver.run(driver.launcherIntent())
        assertTrue(last is MainActivity)
        assertTrue(AdsController.adFailed)
        assertEquals(0L, AdTimeTracker.lastShowTime)
    }

    @Test fun premiumUserReachesMainWithNoAd() {
        val driver = AppDriver()
        // A redeem code: the splash's store sync clears a stored is_premium the store does not hold.
        AppPreferences.preferences.edit().putString("redeem_code", "GIFT-2024").commit()
        val last = driver.run(driver.launcherIntent())
        assertTrue(last is MainActivity)
        assertNull(AdsController.splashInters)
        assertEquals(0L, AdTimeTracker.lastShowTime)
    }
}
