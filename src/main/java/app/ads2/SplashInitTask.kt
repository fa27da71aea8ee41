/*
 * Runs once the ads SDK reports initialization: it stops the given trace, logs how long init took,
 * and then picks the splash path. Premium users go straight to the next screen. Others get
 * AdsController's global ad settings filled from preferences and a blocking internet check. Three
 * coroutines on the activity's lifecycleScope then load, show and time out the splash
 * interstitial, all reporting to one SplashTask. Nothing runs if the next screen has already been
 * opened.
 */
package app.ads2

import ai.video.generator.text.video.R
import ads.AdsController
import ads.interstitial.AdLoader2
import ads.interstitial.AdManager
import ai.video.generator.text.video.ui.activity.SplashActivity
import analytics.Analytics
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.ads3.AdListener2
import app.data.AppPreferences
import app.nativeads.NativeAdPool
import app.nativeads.NativeAdUnit
import app.ui.actions.SplashTask
import com.google.firebase.perf.metrics.Trace
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import splash.ads.BooleanFetchCoroutine
import splash.ads.LifecycleAdCoroutine
import splash.ads.LifecycleTimeoutCoroutine
import splash.ads.ShowAdTimeoutCoroutine
import tasks.ActivityTask

class SplashInitTask : Runnable {
    // Selects which action run() performs.
    val kind: Int
    val target: Any?
    val time: Long
    val extra: Any?

    constructor(time: Long, activity: SplashActivity, trace: Trace) {
        kind = 3
        target = trace
        // time is a start timestamp from System.currentTimeMillis. run casts trace and activity
        // back to Trace and SplashActivity, so these fields must keep those types.
        this.time = time
        extra = activity
    }

    override fun run() {
        // Only kind 3 (the splash-ad set-up after the ads SDK's init) is the app's; the other kinds
        // of this merged class were SDK internals.
        when (kind) {
            else -> {
                val initState = SplashActivity.initState
                Log.i("ads_BaseAds", "init done!")
                (target as Trace).stop()
                // For example, a time of 1000 and a current clock of 3500 give "2500ms".
                val elapsed = "${System.currentTimeMillis() - time}ms"
                Analytics.logEvent("admob_init_time", bundleOf("total" to elapsed))
                val activity = extra as SplashActivity
                // If the splash has already moved on, no ad setup runs and no resume-ads task is
                // posted.
                if (!activity.isNextScreenOpened.get()) {
                    if (AppPreferences.isPremium()) {
                        activity.openNextScreen()
                    } else {
                        val nativeFullScreen = AppPreferences.preferences.getBoolean("native_full_screen", true)
                        // The preference is in seconds; the default of 15 becomes a minInterval of
                        // 15000 ms below.
                        val nativeInterval = AppPreferences.preferences.getInt("native_full_interval", 15).toLong()
                        AdsController.loadTimeout = 5000
                        AdsController.minInterval = nativeInterval * 1000
                        AdsController.layoutId = R.layout.layout_native_full
                        val listener = AdListener2(5)
                        val nativeUnits = arrayOf(
                            NativeAdUnit("YOUR_NATIVE_FULL_AD_UNIT_ID", true, "native_full_unit", listener)
                        )
                        AdsController.adPool = NativeAdPool(nativeUnits, "native_full_pool", nativeFullScreen)
                        AdsController.showDelay = 1200L
                        val previousLoadJob = AdsController.loadJob
                        var splashUnitId = "YOUR_SPLASH_INTER_AD_UNIT_ID"
                        val storedId = AppPreferences.preferences.getString("inter_splash_id", "YOUR_SPLASH_INTER_AD_UNIT_ID")
                        // A null stored value counts as the default; an empty stored string keeps
                        // the default unit id, and any other stored string replaces it.
                        if ((storedId ?: "YOUR_SPLASH_INTER_AD_UNIT_ID").isNotEmpty()) {
                            val configuredId = AppPreferences.preferences.getString(
                                "inter_splash_id",
                                "YOUR_SPLASH_INTER_AD_UNIT_ID"
                            )
                            if (configuredId != null) {
                                splashUnitId = configuredId
                            }
                        }
                        val splashInters = AppPreferences.preferences.getBoolean("splash_inters", true)
                        AdsController.allowScreen = SplashActivity::class.java
                        // When splash_inters is false, splashInters is not assigned here and keeps
                        // whatever value it held; if that value is null, the ad path below ends
                        // with onNoAd.
                        if (splashInters) {
                            val interUnits = arrayOf(AdLoader2(splashUnitId, "ads_splash"))
                            val groupName = "ads_splash" + "_inters"
                            AdsController.splashInters = AdManager(interUnits, groupName, true, 0L, true, shouldCheckSafeWhenShow = false)
                        }
                        // Read as milliseconds, unlike native_full_interval, which is scaled from
                        // seconds.
                        AdsController.safeInterval = AppPreferences.preferences.getInt("interval_safe_for_other_inters", 15000)
                        AdsController.splashTimeout = 23000L
                        val splashCallback = SplashTask(activity, 2)
                        val applicationContext = activity.applicationContext
                        val hasInternet = Ref.BooleanRef()
                        // runBlocking holds the current thread until the check returns. The result
                        // comes back through the BooleanRef, which starts false, so a check that
                        // never sets it is treated as offline.
                        runBlocking { BooleanFetchCoroutine(hasInternet, applicationContext).invoke(this) }
                        if (!hasInternet.element) {
                            // Offline skips onNoAd and only finishes the splash.
                            splashCallback.onFinish("")
                            Log.e("ads_splash", "No internet connection")
                        } else {
                            if (AdsController.splashInters == null) {
                                splashCallback.onNoAd()
                                splashCallback.onFinish("")
                            } else if (AdsController.allowScreen.name != SplashActivity::class.java.name) {
                                Log.e("ads_splash", "Splash does not allowed show in " + SplashActivity::class.java.name)
                            } else {
                                // All three jobs are children of the activity's lifecycleScope, so
                                // they are cancelled when the activity is destroyed. The load and
                                // timeout jobs are also kept in AdsController, where other code
                                // can reach them.
                                activity.lifecycleScope.launch {
                                    ShowAdTimeoutCoroutine(applicationContext, splashCallback).invoke(this)
                                }
                                AdsController.isShowing = false
                                val group = AdsController.splashInters
                                if (group != null) {
                                    group.loadingText = activity.getString(R.string.loading_ads)
                                }
                                AdsController.loadJob = activity.lifecycleScope.launch(Dispatchers.Main) {
                                    LifecycleAdCoroutine(activity, activity, splashCallback, applicationContext).invoke(this)
                                }
                                AdsController.timeoutJob = activity.lifecycleScope.launch(Dispatchers.IO) {
                                    LifecycleTimeoutCoroutine(activity, splashCallback).invoke(this)
                                }
                            }
                        }
                        // Checked on every non-premium path, whatever the internet result; the
                        // task is posted 100 ms later on the main looper.
                        if (AppPreferences.preferences.getBoolean("app_resume_ads", true)) {
                            val mainLooper = Looper.getMainLooper()
                            Handler(mainLooper).postDelayed(ActivityTask(activity, 1), 100L)
                        }
                    }
                }
            }
        }
    }
}
