package ads

import android.app.Activity
import android.app.Dialog
import app.ads.ResultReceiverCallback
import app.nativeads.NativeAdPool
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app-wide ad state that the splash and the screens share (the decompiled callers call it
 * "AdManager", a name the interstitial pool ads.interstitial.AdManager already has; it is
 * AdsController here). Two parts: the splash interstitial, and the full-screen native ad.
 */
object AdsController {
    // ---- splash interstitial (SplashInitTask, AdShowCoroutine, AdListenerWrapper) ----
    /** The splash interstitial pool (also called interstitialAd by AdShowCoroutine). */
    var splashInters: ads.interstitial.AdManager? = null

    /** The screen the splash interstitial may show on. */
    var allowScreen: Class<*> = Activity::class.java
    var splashTimeout = 23000L
    var isShowing = false
    var loadJob: Job? = null
    var timeoutJob: Job? = null
    var showJob: Job? = null
    var loadingDialog: Dialog? = null
    var adFailed = false

    /** Wait (ms) between the loading dialog and the ad. */
    var showDelay = 1200L
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    val showState = MutableStateFlow<ResultReceiverCallback?>(null)

    /** Least gap (ms) after a full-screen ad closes before another interstitial may show. */
    var safeInterval: Int
        get() = AdTimeTracker.minInterval.toInt()
        set(value) { AdTimeTracker.minInterval = value.toLong() }

    // ---- full-screen native ad (SplashInitTask as NativeFullConfig, BaseActivity, fullscreen) ----
    /** The full-screen native pool (callers also say nativeAd / nativeAdPool); null = none set up. */
    var adPool: NativeAdPool? = null
    var loadTimeout = 5000L

    /** Least gap (ms) between two full-screen native ads (SplashInitTask calls it intervalMillis). */
    var minInterval = 15000L

    /** Layout the full-screen native activity shows. */
    var layoutId = 0

    /** When the last full-screen native ad closed (ms). */
    var lastShownAt = 0L

    /** Hears the full-screen native ad's dismissal. */
    var dismissListener: AdListener2? = null
}
