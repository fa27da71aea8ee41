package app.paywall

import ai.video.generator.text.video.AppDriver
import ai.video.generator.text.video.service.OfferMessagingService
import ai.video.generator.text.video.ui.activity.MainActivity
import ai.video.generator.text.video.ui.activity.PWActivity
import ai.video.generator.text.video.ui.activity.PWActivityNoOffer
import ai.video.generator.text.video.ui.activity.PWOfferFCMActivity
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import app.config.RemoteConfigRepository
import app.data.AppPreferences
import app.home.PremiumBannerFragment
import com.google.firebase.messaging.RemoteMessage
import com.qonversion.android.sdk.Qonversion
import image.PaywallDefaults
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowView
import java.time.Duration
import ai.video.generator.text.video.R

@RunWith(RobolectricTestRunner::class)
class PaywallScreensTest {
    // The paywalls pulse their buy button with view animations that restart each other; run them
    // as the framework does (on drawing) so that the looper can go idle.
    @Before fun realViewAnimations() = ShadowView.setUseRealViewAnimations(true)

    @After fun shadowViewAnimations() = ShadowView.setUseRealViewAnimations(false)

    // The fetched remote config is kept app-wide; each test starts as a fresh app, with none fetched.
    @Before @After fun forgetConfig() { RemoteConfigRepository.cachedConfig = null }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun openPlanList(): PWActivityNoOffer {
        val activity = Robolectric.buildActivity(PWActivityNoOffer::class.java, Intent().putExtra("from", "setting")).setup().get()
        idle()
        return activity
    }

    /**
     * From the app's start, taps the settings tab's premium row and runs the looper (its clock held)
     * until the paywall is asked for: its intent and the wall-clock ms that took (the remote config's
     * 5 s deadline is waited out in real time).
     */
    private fun premiumRowFromTheStart(): Pair<Intent?, Long> {
        val driver = AppDriver()
        val main = driver.run(driver.launcherIntent()) as MainActivity
        driver.backend.stop()
        main.switchTab(3)
        idle()
        val tapped = System.currentTimeMillis()
        (main.tabs[R.id.settings] as PremiumBannerFragment).requireView().findViewById<View>(R.id.settings_premium).performClick()
        var paywall: Intent? = null
        while (paywall == null && System.currentTimeMillis() - tapped < 10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            paywall = shadowOf(main).nextStartedActivity
        }
        return paywall to System.currentTimeMillis() - tapped
    }

    @Test
    fun thePremiumRowOpensThePaywallOfTheRemoteConfigAtOnce() {
        val (paywall, took) = premiumRowFromTheStart()
        assertTrue("took $took ms", took < 2000)
        // The stand-in's config is fetched; it is the one the app showed by default.
        assertEquals(PaywallDefaults.defaultConfig, RemoteConfigRepository.cachedConfig)
        val activity = Robolectric.buildActivity(PWActivity::class.java, paywall).setup().get()
        idle()
        assertEquals("$4.99 a week", activity.binding!!.priceLineView.text.toString())
    }

    @Test
    fun aNoOfferRemoteConfigOpensThePlanList() {
        Qonversion.shared.remoteConfigs["paywall_default"] = """{"paywallType": "paywall_no_offer", "plans": []}"""
        val paywall = premiumRowFromTheStart().first
        assertEquals(PWActivityNoOffer::class.java.name, paywall!!.component!!.className)
    }

    @Test
    fun planListShowsTheBillingPlansWithTheirPrices() {
        val container = openPlanList().binding!!.planContainer
        val rows = (0 until container.childCount).map { container.getChildAt(it) }
        fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Weekly", "Monthly", "Yearly"), rows.map { text(it, R.id.plan_title) })
        assertEquals(listOf("$4.99/week", "$2.31/week", "$0.96/week"), rows.map { text(it, R.id.plan_cost) })
    }

    @Test
    fun anUnpaidPurchaseLeavesTheUserFree() {
        val activity = openPlanList()
        activity.binding!!.container.performClick()
        idle()
        assertFalse(AppPreferences.preferences.getBoolean("is_premium", false))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun anOfferMessageOpensTheOfferScreenWithItsCountdown() {
        val service = Robolectric.buildService(OfferMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(bundleOf("deep_link" to "t2v://paywall/pw70/weekly:weekly")))
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val notification = shadowOf(manager).allNotifications.single()
        val intent = shadowOf(notification.contentIntent).savedIntent

        val activity = Robolectric.buildActivity(PWOfferFCMActivity::class.java, intent).setup().get()
        idle()
        assertEquals("weekly", activity.deepLinkData!!.productId)
        val binding = activity.viewBinding!!
        assertEquals("23", binding.hoursText.text.toString())
        assertEquals("59", binding.minutesText.text.toString())
        assertTrue(binding.titleText.text.toString().contains("$4.99"))
    }
}
