package app.subscription

import ads.AdConstants
import ads.AdTimeTracker
import ads.AdsController
import ads.waitFor
import ai.video.generator.text.video.R
import ai.video.generator.text.video.SoliText2VideoApplication
import ai.video.generator.text.video.AppDriver
import ai.video.generator.text.video.service.OfferMessagingService
import ai.video.generator.text.video.ui.activity.LanguageActivity
import ai.video.generator.text.video.ui.activity.MainActivity
import ai.video.generator.text.video.ui.activity.PWActivityNoOffer
import ai.video.generator.text.video.ui.activity.PWOfferFCMActivity
import ai.video.generator.text.video.ui.activity.SplashActivity
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import app.data.AppPreferences
import com.android.billingclient.api.BillingClient
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowView
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PremiumStateTest {
    // The paywalls pulse their buttons with view animations that restart each other; run them as
    // the framework does (on drawing) so that the looper can go idle.
    @Before fun realViewAnimations() = ShadowView.setUseRealViewAnimations(true)

    @After fun shadowViewAnimations() = ShadowView.setUseRealViewAnimations(false)

    // The splash ad shown to the free user stamps the app-wide last-show time; later tests start clean.
    @After fun noAdShownAnyMore() {
        AdTimeTracker.lastShowTime = 0L
        AdsController.splashInters = null
    }

    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test fun theSplashSyncClearsPremiumWhenTheStoreHoldsNoPurchase() {
        val driver = AppDriver()
        AppPreferences.preferences.edit().putBoolean("is_premium", true).commit()
        // What the app's start does with the stored flag: every ad pool is switched off.
        SoliText2VideoApplication.refreshPremiumStatus()
        val last = driver.run(driver.launcherIntent())
        assertTrue(last is MainActivity)
        assertFalse(AppPreferences.preferences.getBoolean("is_premium", true))
        // The sync cut the splash's three-second init wait short, and the now free user got the splash ad.
        assertTrue((driver.trail.first() as SplashActivity).initJob!!.isCancelled)
        assertNotNull(AdsController.splashInters)
        // ... and the other ads: the language screen's native ad fills (an earlier test's load may be left half-done).
        AdConstants.languageNative.adUnits.forEach { it.destroy() }
        val language = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        waitFor { language.binding!!.nativeLayout.frame.findViewById<View>(R.id.ad_view).visibility == View.VISIBLE }
    }

    @Test fun aPurchaseTheStoreReportsMakesTheUserPremium() {
        val activity = Robolectric.buildActivity(PWActivityNoOffer::class.java, Intent().putExtra("from", "setting")).setup().get()
        idle()
        BillingClient.reportPurchaseOnNextFlow("token-42")
        activity.binding!!.container.performClick()
        idle()
        assertTrue(AppPreferences.preferences.getBoolean("is_premium", false))
        assertEquals("token-42", AppPreferences.preferences.getString("pt_", ""))
        assertTrue(activity.isFinishing)
    }

    @Test fun theOfferScreenCountsDownAndClosesToTheMainScreen() {
        val service = Robolectric.buildService(OfferMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(bundleOf("deep_link" to "t2v://paywall/pw80/monthly:monthly")))
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val intent = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        val activity = Robolectric.buildActivity(PWOfferFCMActivity::class.java, intent).setup().get()
        idle()
        val binding = activity.viewBinding!!
        assertEquals("23", binding.hoursText.text.toString())
        assertTrue(AppPreferences.preferences.getLong("time_start_offer_fcm", 0L) > 0L)

        binding.backIcon.performClick()
        idle()
        assertTrue(activity.isFinishing)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertFalse(AppPreferences.preferences.getBoolean("is_premium", false))
    }
}
