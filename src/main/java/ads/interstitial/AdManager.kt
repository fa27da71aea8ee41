/*
 * Manages a pool of interstitial ad units that load and show as a group. loadAds starts loading on
 * an IO scope, either every unit at once or one after another until one succeeds, and does nothing
 * while the pool is loading or ready. showAds runs a chain of checks and then launches
 * showInterstitial on the main thread, which may show a loading dialog and wait before showing the
 * ad. Failed checks call onNextAction before onAdNotShown, except when the activity is gone or no
 * unit is ready, where it returns without a callback.
 */
package ads.interstitial

import ads.AdListener2
import ads.AdLoadStrategy
import ads.AdPool
import ads.AdTimeTracker
import ads.FullScreenListenerBridge
import ads.LoadState
import ads.LoadingDialogs
import ai.video.generator.text.video.R
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.ads.AdState
import app.ads.FullscreenGate
import app.ads.InterstitialGate
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdManager
    (
    adUnits: Array<AdLoader2>,
    val alias: String,
    enabled: Boolean,
    val intervalMillis: Long = -1,
    val disableCrossIntervalWithOthers: Boolean = false,
    val shouldCheckSafeWhenShow: Boolean = true
) : AdPool<AdLoader2>(
    *adUnits, isEnabled = enabled, scope = CoroutineScope(Dispatchers.IO + Job())
) {

    private val logTag = "ads_IntersAdPool"
    // Fixed at -1, so when disableCrossIntervalWithOthers is set, the time check in showAds
    // refuses only if the time elapsed since the last show is negative.
    val crossIntervalMillis: Long = -1
    val adLoadStrategy: AdLoadStrategy = AdLoadStrategy.Alternative

    var loadingDialog: Dialog? = null
    var loadingText = ""
    val autoShow = false
    val loadingShowTime: Long = intervalMillis
    private val waitBeforeShow = false


    // Returns the first unit in array order whose isReady holds, so earlier units take priority.
    // When none is ready and reloadIfUnready is set, it starts a pool load with a 30000 ms timeout
    // and 2 attempts per unit.
    fun findReadyAdUnit(
        context: Context,
        reloadIfUnready: Boolean,
        listener: AdListener2?
    ): AdLoader2? {
        for (i in adUnits.indices) {
            val adUnit = adUnits[i]
            if (adUnit.isReady()) {
                return adUnit
            }
        }
        if (reloadIfUnready) {
            // loadAds only launches coroutines, so this call still returns null, and a later call
            // may find the unit ready.
            loadAds(context, 30000, 2, listener)
        }
        return null
    }


    override fun loadAds(
        context: Context,
        timeoutMillis: Long,
        retryCount: Int,
        listener: AdListener2?
    ) {
        if (!isEnabled) {
            return
        }
        // Skipping while Loading or Ready keeps repeated calls from starting overlapping loads of
        // the same units.
        if (status() == LoadState.Loading || status() == LoadState.Ready) {
            Log.i(logTag, "loadAds: $alias is already loading or ready: status=${status()}")
            return
        }
        Log.i(logTag, "loadAds: $alias")
        when (adLoadStrategy) {
            AdLoadStrategy.Parallel -> {
                Log.i(logTag, "loadAdInParallel strategy")
                for (adUnit in adUnits) {
                    // Each unit loads in its own coroutine, so units finish in any order and
                    // several may end up Ready.
                    scope.launch {
                        adUnit.loadAd(context, timeoutMillis, retryCount, listener)
                    }
                }
            }

            AdLoadStrategy.Alternative -> {
                Log.i(logTag, "loadAdInAlternative strategy")
                scope.launch {
                    // Try the units one after another until one of them loads
                    for (adUnit in adUnits) {
                        // loadAd also returns true when shouldLoad declined to load, so such a
                        // unit ends the walk just as a successful load does. With units A and B,
                        // if every attempt on A fails, loadAd returns false and B is tried next.
                        if (adUnit.loadAd(context, timeoutMillis, retryCount, listener) == true) {
                            break
                        }
                    }
                }
            }
        }
    }


    // Returns right after the checks, and the show itself runs later in a coroutine on the main
    // dispatcher.
    fun showAds(
        act: Activity,
        showLoading: Boolean,
        reloadIfUnready: Boolean,
        listener: AdListener2
    ) {
        val activityWeakRef = WeakReference(act)
        Log.d(logTag, "showAds pool: $alias")
        if (!isEnabled) {
            Log.e(logTag, "showAds: pool $alias disabled")
            listener.onNextAction()
            listener.onAdNotShown("")
            return
        }
        Log.i(
            logTag,
            "shouldCheckSafeWhenShow = $shouldCheckSafeWhenShow, SplashSafeForOthers = ${!AdState.isSplashDone}"
        )
        if (shouldCheckSafeWhenShow) {
            // The empty branch lets the show go on only when the splash is done and both the
            // interstitial and fullscreen gates are open. If any of them is false, the show is
            // refused.
            if (AdState.isSplashDone && InterstitialGate.isOpen && FullscreenGate.isOpen)
            else {
                Log.e(logTag, "showAds: pool $alias not safe for other inters")
                listener.onNextAction()
                listener.onAdNotShown("")
                return
            }
        }
        // This check comes before the unit lookup, so a pool that is not Ready refuses without
        // starting a reload, even when reloadIfUnready is true.
        if (status() != LoadState.Ready) {
            Log.e(logTag, "showAds: pool $alias not ready, status = ${status()}")
            listener.onNextAction()
            listener.onAdNotShown("")
            return
        }
        val act1: Activity? = activityWeakRef.get()
        if (act1 != null) {
            val adUnit: AdLoader2? =
                findReadyAdUnit(act1, reloadIfUnready, null)
            if (adUnit == null) {
                return
            }
            Log.i(
                logTag,
                "disableCrossIntervalWithOthers = $disableCrossIntervalWithOthers, safeForShowOthers = ${!(System.currentTimeMillis() - AdTimeTracker.lastShowTime > AdTimeTracker.minInterval)}"
            )
            val adUnitId = adUnit.adUnitId
            val adUnitName = adUnit.name
            // Requires a gap since the last fullscreen close. The pool's own crossIntervalMillis
            // applies when cross-interval is disabled; otherwise AdTimeTracker.minInterval applies.
            // For example, an ad closed 20000 ms ago with a 30000 ms limit gives 20000 <= 30000,
            // so the show is refused. An exact match also refuses.
            if (disableCrossIntervalWithOthers) {
                if (System.currentTimeMillis() - AdTimeTracker.lastShowTime <= crossIntervalMillis) {
                    Log.e(logTag, "showAd Pool (1): $adUnitName not enough time")
                    listener.onNextAction()
                    listener.onAdNotShown(adUnitId)
                    return
                }
            } else if (System.currentTimeMillis() - AdTimeTracker.lastShowTime <= AdTimeTracker.minInterval) {
                Log.e(logTag, "showAd Pool (2): $adUnitName not enough time")
                listener.onNextAction()
                listener.onAdNotShown(adUnitId)
                return
            }

            // Showing the ad and building the dialog touch the UI, so this runs on the main
            // dispatcher rather than on the pool's IO scope.
            scope.launch(Dispatchers.Main) {
                showInterstitial(this@AdManager, act1, adUnit, showLoading, listener)
            }
        }
    }

    companion object {
        /**
         * Optionally shows a loading dialog and waits intervalMillis, then reads the unit's state
         * again and shows the ad only if it is Ready with a stored ad. The caller's listener is
         * reached only through the wrapper created here.
         */
        suspend fun showInterstitial(
            manager: AdManager,
            activity: Activity,
            adUnit: AdLoader2,
            showLoading: Boolean,
            listener: AdListener2
        ) {
            // Show loading dialog if needed
            if (manager.intervalMillis > 0) {
                // An empty loadingText uses the dialog's default text; otherwise the custom text
                // is passed in. The dialog is kept on the manager.
                manager.loadingDialog = if (manager.loadingText.isEmpty()) {
                    LoadingDialogs.create(activity)
                } else {
                    LoadingDialogs.create(activity, manager.loadingText)
                }
                if (manager.waitBeforeShow) {
                    // After one second, the dialog's content is replaced with a centered white
                    // ads_coming_next2 message on a transparent vertical layout.
                    delay(1000)
                    val message = activity.getString(R.string.ads_coming_next2)
                    manager.loadingDialog?.let { dialog ->
                        val container = LinearLayout(activity).apply {
                            orientation = LinearLayout.VERTICAL
                            gravity = Gravity.CENTER
                            setBackgroundColor(Color.TRANSPARENT)
                        }
                        val textView = TextView(activity).apply {
                            text = message
                            setTextColor(Color.WHITE)
                            textSize = 24f
                            gravity = Gravity.CENTER
                            setPadding(20, 20, 20, 20)
                        }
                        container.addView(
                            textView,
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        )
                        dialog.setContentView(container)
                    }
                }
                // With intervalMillis 2000 the dialog stays up for 2000 ms before the state check
                // below, or 3000 ms when waitBeforeShow adds its one second.
                delay(manager.intervalMillis)
            }

            val wrapper = InterstitialListenerWrapper(manager, listener, showLoading, activity)
            Log.d("ads_IntersAdUnit", "showAd: " + adUnit.name)

            // The state is read after any wait, so a unit that changed during the delay is judged
            // by its current state. Only Ready with a non-null ad is shown. Each other case calls
            // onNextAction and then onAdFailedToShow with error code -1.
            when (adUnit.state.value) {
                LoadState.Idle,
                LoadState.Loading -> {
                    Log.e("ads_IntersAdUnit", "showAd: ads_IntersAdUnit " + adUnit.name + " not ready")
                    wrapper.onNextAction()
                    wrapper.onAdFailedToShow(
                        adUnit.adUnitId,
                        AdError(-1, adUnit.name + " not ready", "")
                    )
                }

                LoadState.Ready -> {
                    val adToShow: InterstitialAd? = adUnit.ad as InterstitialAd?
                    if (adToShow != null) {
                        // Both listeners are attached before show so that paid and fullscreen
                        // events from this showing reach the wrapper.
                        adToShow.setOnPaidEventListener(
                            OnPaidEventListener { adValue ->
                                Log.d("ads_IntersAdUnit", "onPaidEvent: " + adUnit.name + " " + adValue.valueMicros)
                                wrapper.onPaidEvent(adValue, adToShow.responseInfo)
                            }
                        )
                        adToShow.setFullScreenContentCallback(
                            FullScreenListenerBridge(wrapper, adUnit, adUnit.adUnitId)
                        )
                        adToShow.show(activity)
                    } else {
                        Log.i("@@@XXX", "ads_IntersAdUnit interAd null")
                        wrapper.onNextAction()
                        wrapper.onAdFailedToShow(
                            adUnit.adUnitId,
                            AdError(-1, "interAd null", "")
                        )
                    }
                }

                LoadState.Failed -> {
                    Log.e(
                        "ads_IntersAdUnit",
                        "showAd: ads_IntersAdUnit " + adUnit.name + " failed to load"
                    )
                    wrapper.onNextAction()
                    wrapper.onAdFailedToShow(
                        adUnit.adUnitId,
                        AdError(-1, adUnit.name + " failed to load", "")
                    )
                }

                LoadState.Shown -> {
                    Log.e(
                        "ads_IntersAdUnit",
                        "showAd: ads_IntersAdUnit " + adUnit.name + " already shown"
                    )
                    wrapper.onNextAction()
                    wrapper.onAdFailedToShow(
                        adUnit.adUnitId,
                        AdError(-1, adUnit.name + " already shown", "")
                    )
                }
            }
        }
    }
}
