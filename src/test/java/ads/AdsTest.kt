package ads

import ads.interstitial.AdLoader2
import ads.interstitial.AdManager
import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.MainActivity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.ads.AdState
import app.ads.reward.RewardAdUnit
import app.nativeads.NativeAdPool
import app.nativeads.NativeAdUnit
import app.ui.actions.RewardedAdListener
import com.ameno.ads.native_full.NativeFullscreenActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.MobileAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After fun loadsSucceedAgain() {
        MobileAds.failLoads = false
    }

    @Test fun rewardedAdEarnedRunsTheRewardStep() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val placement = PlacementInterstitialAd("rv_test", arrayOf(RewardAdUnit("rv-unit", "rv_test")))
        placement.load(activity)
        waitFor { placement.status() == LoadState.Ready }

        var rewarded = 0
        var showFailed = false
        placement.show(activity, false, {}, RewardedAdListener({ rewarded += 1; Unit }, { showFailed = true }, null, null, null))
        waitFor { rewarded == 1 }
        assertFalse(showFailed)
        // After the dismissal the placement loads its next ad.
        waitFor { placement.status() == LoadState.Ready }
    }

    @Test fun failedRewardedLoadTakesTheShowFailedStep() {
        MobileAds.failLoads = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val placement = PlacementInterstitialAd("rv_test", arrayOf(RewardAdUnit("rv-unit", "rv_test")))
        placement.load(activity, 5000, 0)
        waitFor { placement.status() == LoadState.Failed }

        var rewarded = false
        var showFailed = false
        var nextAction = false
        placement.show(activity, false, { nextAction = true }, RewardedAdListener({ rewarded = true }, { showFailed = true }, null, null, null))
        assertTrue(showFailed && nextAction)
        assertFalse(rewarded)
    }

    @Test fun interstitialFailingEveryAttemptReportsOnceAndIsNotShown() {
        MobileAds.failLoads = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pool = AdManager(arrayOf(AdLoader2("inter-unit", "ads_test")), "ads_test_inters", true, shouldCheckSafeWhenShow = false)
        val heard = mutableListOf<String>()
        val listener = object : AdListener2() {
            override fun onNextAction() { heard += "next" }
            override fun onAdFailedToLoad(adUnitId: String, error: AdError) { heard += "failed:$adUnitId" }
            override fun onAdNotShown(adUnitId: String) { heard += "notShown" }
            override fun onAdShowed(adUnitId: String) { heard += "showed" }
        }
        pool.load(activity, 5000, 2, listener)
        waitFor { pool.status() == LoadState.Failed }
        // Two attempts; only the last one reports.
        assertEquals(listOf("next", "failed:ads_test"), heard)

        heard.clear()
        pool.showAds(activity, false, false, listener)
        assertEquals(listOf("next", "notShown"), heard)
    }

    @Test fun interstitialShowsThenWaitsTheSafeIntervalBeforeTheNext() {
        AdState.reset()
        AdTimeTracker.lastShowTime = 0L // an earlier test's ad may have just shown
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pool = AdManager(arrayOf(AdLoader2("inter-unit", "ads_test")), "ads_test_inters", true)
        val heard = mutableListOf<String>()
        val listener = object : AdListener2() {
            override fun onNextAction() { heard += "next" }
            override fun onAdNotShown(adUnitId: String) { heard += "notShown" }
            override fun onAdShowed(adUnitId: String) { heard += "showed" }
            override fun onAdDismissed(adUnitId: String) { heard += "dismissed" }
        }
        pool.load(activity, 5000, 2, listener)
        waitFor { pool.status() == LoadState.Ready }
        pool.showAds(activity, false, false, listener)
        waitFor { "dismissed" in heard }
        assertEquals(listOf("showed", "dismissed"), heard)

        // Loaded again, but the last ad closed less than the safe interval ago.
        pool.load(activity, 5000, 2, listener)
        waitFor { pool.status() == LoadState.Ready }
        heard.clear()
        pool.showAds(activity, false, false, listener)
        assertEquals(listOf("next", "notShown"), heard)
    }

    @Test fun anInterstitialReleasedBeforeItsShowStillLetsTheCallerGoOn() {
        AdState.reset()
        AdTimeTracker.lastShowTime = 0L
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pool = AdManager(arrayOf(AdLoader2("inter-unit", "ads_test")), "ads_test_inters", true)
        pool.load(activity, 5000, 2)
        waitFor { pool.status() == LoadState.Ready }
        var goneOn = false
        activity.showInterstitialAd("test", true, pool, "") { goneOn = true }
        // The show runs on the main thread's next turn; the unit is released before it.
        pool.adUnits.single().destroy()
        waitFor { goneOn }
        assertTrue(goneOn)
    }

    @Test fun fullScreenNativeAdIsBoundIntoTheScreen() {
        val pool = NativeAdPool(arrayOf(NativeAdUnit("native-unit", true, "native_test", null)), "native_test_pool", true)
        AdsController.adPool = pool
        pool.load(app, 5000, 1)
        waitFor { pool.status() == LoadState.Ready }

        val intent = Intent(app, NativeFullscreenActivity::class.java)
            .putExtra("LAYOUT_ID", R.layout.layout_native_full).putExtra("SHOULD_SHOW_LOADING", true)
        val activity = Robolectric.buildActivity(NativeFullscreenActivity::class.java, intent).setup().get()
        // Bound: its impression marks the unit shown, and the ad's views are filled.
        waitFor { pool.status() == LoadState.Shown }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ad_view).visibility)
        assertEquals("Ad", activity.findViewById<TextView>(R.id.primary).text.toString())
        waitFor { activity.closeButton?.visibility == View.VISIBLE && activity.loadingDialog?.isShowing == false }
    }

    @Test fun bannerReplacesItsShimmerOnceLoaded() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { visibility = View.GONE }
        val shimmer = ShimmerFrameLayout(activity)
        BannerAd("banner-unit", "DetailBanner").load(activity, false, container, shimmer, null)
        waitFor { container.visibility == View.VISIBLE }
        assertEquals(View.GONE, shimmer.visibility)
        assertEquals(1, container.childCount)
    }
}

/** Runs the main looper (and lets the pools' background loads run) until [done] holds. */
internal fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }
    assertTrue(done())
}
