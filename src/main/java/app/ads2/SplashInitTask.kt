package app.ads2

import ads.interstitial.AdManager
import ads.inters.InterGroup
import ads.inters.InterUnit
import ai.video.generator.text.video.ui.activity.SplashActivity
import analytics.Analytics
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Pair
import androidx.lifecycle.V_2
import app.ads3.AdListener2
import app.data.AppPreferences
import app.nativeads.NativeAdPool
import app.nativeads.NativeAdUnit
import app.ui.actions.SplashTask
import callbacks.MultiCallback
import com.applovin.impl.g5
import com.facebook.internal.x_2
import com.google.firebase.perf.metrics.Trace
import coroutines.CoroutineBuilders
import coroutines.WorkDispatchers
import dispatch.DispatcherProvider
import helpers.BundleHelper
import kotlin.jvm.internal.Ref
import mediautil.PlayerLog
import nativefull.NativeFullConfig
import player.PlayerHolder
import playerevents.FirstFrameEvent
import splash.ads.BooleanFetchCoroutine
import splash.ads.LifecycleAdCoroutine
import splash.ads.LifecycleTimeoutCoroutine
import splash.ads.ShowAdTimeoutCoroutine
import tasks.ActivityTask
import video.RenderCallback

class SplashInitTask : Runnable {
    // Selects which action run() performs.
    val kind: Int
    val target: Any?
    val time: Long
    val extra: Any?

    constructor(time: Long, activity: SplashActivity, trace: Trace) {
        // Kind 3 is handled by the else branch of run().
        kind = 3
        target = trace
        this.time = time
        extra = activity
    }

    constructor(context: Context, activityName: String, time: Long) {
        kind = 0
        this.time = time
        target = activityName
        extra = context
    }

    /**
     * target and extra must match the casts run() applies for the given kind, or run() throws
     * ClassCastException.
     */
    constructor(target: Any?, extra: Any?, time: Long, kind: Int) {
        this.kind = kind
        this.target = target
        this.extra = extra
        this.time = time
    }

    override fun run() {
        when (kind) {
            0 -> {
                val activityName = target as String
                val context = extra as Context
                val currentSession = ActivityTracker.currentSession
                val prevSessionLastEventTime = currentSession?.lastUpdate
                // With no session yet, one starts at time and its start is logged.
                if (ActivityTracker.currentSession == null) {
                    ActivityTracker.currentSession = SessionInfo(time, null)

                    SessionEvents.logStart(context, activityName, ActivityTracker.appId)
                } else if (prevSessionLastEventTime != null) {
                    val timeSinceLastEventMillis = time - prevSessionLastEventTime
                    val tag = ActivityTracker.className
                    val fa = x_2.b(com.facebook.k_2.b())
                    // The timeout is in seconds, 60 when x_2.b returns null, while the times are
                    // millis. Example: a 90000 ms gap exceeds 60000, so the old session is logged
                    // as ended and a new one starts. A 5000 ms gap only counts an interruption,
                    // and gaps up to 1000 ms change nothing.
                    val sessionTimeoutSeconds = fa?.b ?: (60)
                    if (timeSinceLastEventMillis > sessionTimeoutSeconds * 1000) {
                        SessionEvents.logEnd(activityName, ActivityTracker.currentSession, ActivityTracker.appId)
                        SessionEvents.logStart(context, activityName, ActivityTracker.appId)
                        ActivityTracker.currentSession = SessionInfo(time, null)
                    } else if (timeSinceLastEventMillis > 1000) {
                        ActivityTracker.currentSession?.let { it.interruptionCount++ }
                    }
                }
                // Set on every run, so the next gap is measured from this event.
                ActivityTracker.currentSession?.lastUpdate = time
                ActivityTracker.currentSession?.persist()
            }
            1 -> {
                g5.a(target as g5, extra as Thread, time)
            }
            2 -> {
                val callback = target as RenderCallback
                val tag = PlayerLog.tag
                val player = (callback.owner as PlayerHolder).player
                val collector = player.eventCollector
                val eventTime = collector.currentEventTime()
                val frameTime = time
                val output = extra
                collector.sendEvent(eventTime, 26, FirstFrameEvent(eventTime, output, frameTime))
                // The collector always gets the event, but listeners hear of it only when this
                // output is the player's current video output.
                if (player.videoOutput === output) {
                    val listenerEvent = MultiCallback(25)
                    player.listeners.sendEvent(26, listenerEvent)
                }
            }
            else -> {
                val initState = SplashActivity.initState
                Log.i("ads_BaseAds", "init done!")
                (target as Trace).stop()
                // Measured from the time given to the constructor.
                val elapsed = "${System.currentTimeMillis() - time}ms"
                Analytics.logEvent("admob_init_time", BundleHelper.bundleOf(Pair("total", elapsed)))
                val activity = extra as SplashActivity
                // All ad setup is skipped once the next screen has been opened.
                if (!activity.isNextScreenOpened.get()) {
                    if (AppPreferences.isPremium()) {
                        activity.openNextScreen()
                    } else {
                        val nativeFullScreen = AppPreferences.preferences.getBoolean("native_full_screen", true)
                        val nativeInterval = AppPreferences.preferences.getInt("native_full_interval", 15).toLong()
                        NativeFullConfig.loadTimeout = 5000
                        // The preference holds seconds, so the default 15 becomes 15000 ms.
                        NativeFullConfig.intervalMillis = nativeInterval * 1000
                        // Layout resource of the full-screen native ad.
                        NativeFullConfig.layoutId = 2131558440
                        val listener = AdListener2(5)
                        val nativeUnits = arrayOf(
                            NativeAdUnit("YOUR_NATIVE_FULL_AD_UNIT_ID", true, "native_full_unit", listener)
                        )
                        NativeFullConfig.adPool = NativeAdPool(nativeUnits, "native_full_pool", nativeFullScreen)
                        NativeFullConfig.showDelay = 1200L
                        val previousLoadJob = AdManager.loadJob
                        var splashUnitId = "YOUR_SPLASH_INTER_AD_UNIT_ID"
                        val storedId = AppPreferences.preferences.getString("inter_splash_id", "YOUR_SPLASH_INTER_AD_UNIT_ID")
                        // An empty stored id keeps the default unit id. The key is then read again
                        // and that value is used if it is not null.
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
                        AdManager.allowScreen = SplashActivity::class.java
                        // When splash_inters is false, splashInters keeps whatever it already
                        // held.
                        if (splashInters) {
                            val interUnits = arrayOf(InterUnit(splashUnitId, "ads_splash"))
                            val groupName = "ads_splash" + "_inters"
                            AdManager.splashInters = InterGroup(interUnits, groupName, true, 0L, true, 1760)
                        }
                        // In milliseconds, 15000 by default.
                        AdManager.safeInterval = AppPreferences.preferences.getInt("interval_safe_for_other_inters", 15000)
                        AdManager.splashTimeout = 23000L
                        val splashCallback = SplashTask(activity, 2)
                        val applicationContext = activity.applicationContext
                        val hasInternet = Ref.BooleanRef()
                        // Blocks the calling thread until the connectivity check sets hasInternet.
                        CoroutineBuilders.runBlocking(BooleanFetchCoroutine(hasInternet, null))
                        // Without internet the splash finishes at once and no ad jobs are
                        // launched.
                        if (!hasInternet.element) {
                            splashCallback.onFinish("")
                            Log.e("ads_splash", "No internet connection")
                        } else {
                            if (AdManager.splashInters == null) {
                                splashCallback.onNoAd()
                                splashCallback.onFinish("")
                            }
                            if (AdManager.allowScreen.name != SplashActivity::class.java.name) {
                                Log.e("ads_splash", "Splash does not allowed show in " + SplashActivity::class.java.name)
                            } else {
                                CoroutineBuilders.launch(
                                    V_2.e(activity), null, null,
                                    ShowAdTimeoutCoroutine(applicationContext, splashCallback, null), 3
                                )
                                AdManager.isShowing = false
                                val group = AdManager.splashInters
                                if (group != null) {
                                    // "Loading ads" text resource.
                                    group.loadingText = activity.getString(2131886453)
                                }
                                // The load and timeout jobs are stored in AdManager, replacing any
                                // earlier references.
                                AdManager.loadJob = CoroutineBuilders.launch(
                                    V_2.e(activity), DispatcherProvider.main, null,
                                    LifecycleAdCoroutine(activity, activity, splashCallback, applicationContext, null), 2
                                )
                                AdManager.timeoutJob = CoroutineBuilders.launch(
                                    V_2.e(activity), WorkDispatchers.background, null,
                                    LifecycleTimeoutCoroutine(activity, splashCallback, null), 2
                                )
                            }
                        }
                        if (AppPreferences.preferences.getBoolean("app_resume_ads", true)) {
                            val mainLooper = Looper.getMainLooper()
                            // Runs on the main thread 100 ms later, after the splash ad setup
                            // above has been started.
                            Handler(mainLooper).postDelayed(ActivityTask(activity, 1), 100L)
                        }
                    }
                }
            }
        }
    }
}
