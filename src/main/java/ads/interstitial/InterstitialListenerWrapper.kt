/*
 * Wraps a caller's interstitial listener and forwards every ad event to it, adding side effects
 * that depend on which constructor built the wrapper. The AdManager constructor sets mode 0 and
 * the PlacementInterstitialAd constructor sets mode 1. Each callback switches on that mode and
 * casts the stored ad back to the matching type. Mode 1 logs placement-named analytics events and
 * reloads after every show, while mode 0 reloads only when autoShow is set and manages the
 * manager's loading dialog. Both modes stamp the shared AdTimeTracker.lastShowTime on hide or
 * dismiss when auto-show is off.
 */
package ads.interstitial

import ads.AdListener2
import ads.AdPool
import ads.AdSettings
import ads.AdTimeTracker
import ads.PlacementInterstitialAd
import analytics.Analytics
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo

class InterstitialListenerWrapper : AdListener2 {
    /**
     * 0 when built from an AdManager, 1 when built from a PlacementInterstitialAd; the casts in
     * the callbacks depend on this matching the real type of ad.
     */
    private val mode: Int
    private val ad: AdPool<*>
    private val listener: AdListener2?
    private val autoShow: Boolean
    /**
     * Must be non-null whenever a callback reloads (every mode 1 show, or a mode 0 show with
     * autoShow), because those reloads use activity!!.
     */
    private val activity: Activity?

    constructor(
        ad: AdManager,
        listener: AdListener2?,
        autoShow: Boolean,
        activity: Activity?
    ) : super() {
        mode = 0
        this.ad = ad
        this.listener = listener
        this.autoShow = autoShow
        this.activity = activity
    }

    constructor(
        autoShow: Boolean,
        listener: AdListener2?,
        ad: PlacementInterstitialAd,
        activity: Activity?
    ) : super() {
        mode = 1
        this.autoShow = autoShow
        this.listener = listener
        this.ad = ad
        this.activity = activity
    }

    override fun onAdLoaded(adUnitId: String) {
        when (mode) {
            0 -> {
                listener?.onAdLoaded(adUnitId)
            }
            1 -> {
                listener?.onAdLoaded(adUnitId)
            }
        }
    }

    override fun onAdFailed(adUnitId: String, error: AdError) {
        when (mode) {
            0 -> {
                listener?.onAdFailed(adUnitId, error)
            }
            1 -> {
                listener?.onAdFailed(adUnitId, error)
            }
        }
    }

    /**
     * Forwarded the same way in both modes, so it has no mode switch.
     */
    override fun onNextAction() {
        listener?.onNextAction()
    }

    override fun onPaidEvent(value: AdValue, responseInfo: ResponseInfo?) {
        when (mode) {
            0 -> {
                listener?.onPaidEvent(value, responseInfo)
            }
            1 -> {
                listener?.onPaidEvent(value, responseInfo)
            }
        }
    }

    override fun onAdShowed(adUnitId: String) {
        when (mode) {
            0 -> {
                listener?.onAdShowed(adUnitId)
                if (autoShow) {
                    // The reload passes the same listener, so the next ad's events reach the same
                    // caller.
                    ad.load(activity!!, listener = listener)
                }
            }
            1 -> {
                // The event name is the placement name plus "_impression", e.g. "home_impression"
                // for a placement named "home".
                Analytics.logEvent(
                    (ad as PlacementInterstitialAd).placementName + "_impression"
                )
                listener?.onAdShowed(adUnitId)

                // Unlike mode 0, this reload ignores autoShow, so a placement always starts
                // loading its next ad once one is shown.
                ad.load(activity!!, listener = listener)
            }
        }
    }

    override fun onAdFailedToShow(adUnitId: String, error: AdError) {
        when (mode) {
            0 -> {
                val mAds = ad as AdManager
                // Any exception from dismiss is caught and printed so the listener still gets the
                // failure callback.
                if (mAds.loadingDialog != null) {
                    try {
                        Log.e("@@@XXX", "adShown adFailToShow loadingDialog = ${(mAds.loadingShowTime > 0)}")
                        mAds.loadingDialog?.dismiss()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                listener?.onAdFailedToShow(adUnitId, error)
            }
            1 -> {
                listener?.onAdFailedToShow(adUnitId, error)
            }
        }
    }

    override fun onAdClicked(adUnitId: String) {
        when (mode) {
            0 -> {
                // Records the click globally through AdSettings before the caller hears of it.
                AdSettings.setAdClicked(true)

                listener?.onAdClicked(adUnitId)
            }
            1 -> {
                Analytics.logEvent(
                    (ad as PlacementInterstitialAd).placementName + "_clicked"
                )

                listener?.onAdClicked(adUnitId)
            }
        }
    }

    override fun onAdHidden(adUnitId: String) {
        when (mode) {
            0 -> {
                val mAds = ad as AdManager
                // The dialog is closed on the main looper 500 ms after the hide, whatever thread
                // delivered the callback.
                Handler(Looper.getMainLooper()).postDelayed(
                    Runnable { mAds.loadingDialog?.dismiss() },
                    500
                )

                // Mode 0 reads autoShow from the AdManager itself, not from this wrapper's own
                // flag.
                if (!mAds.autoShow) {
                    Log.i(
                        "ads_inter_safe_timer",
                        "InterstitialSafeTimer -> set last time show"
                    )
                    AdTimeTracker.lastShowTime = System.currentTimeMillis()
                }

                listener?.onAdHidden(adUnitId)
            }

            1 -> {
                // Mode 1 uses the wrapper's own autoShow flag, as passed to the constructor.
                if (!autoShow) {
                    Log.i(
                        "ads_inter_safe_timer",
                        "InterstitialSafeTimer -> set last time show"
                    )
                    AdTimeTracker.lastShowTime = System.currentTimeMillis()
                }

                listener?.onAdHidden(adUnitId)
            }
        }
    }

    override fun onAdDismissed(adUnitId: String) {
        when (mode) {
            0 -> {
                val mAds = ad as AdManager

                // Same timestamp rule as onAdHidden; if both callbacks fire, the later call's time
                // is the one kept.
                if (!mAds.autoShow) {
                    Log.i(
                        "ads_inter_safe_timer",
                        "InterstitialSafeTimer -> set last time show"
                    )
                    AdTimeTracker.lastShowTime = System.currentTimeMillis()
                }

                listener?.onAdDismissed(adUnitId)
            }

            1 -> {
                if (!autoShow) {
                    Log.i(
                        "ads_inter_safe_timer",
                        "InterstitialSafeTimer -> set last time show"
                    )
                    AdTimeTracker.lastShowTime = System.currentTimeMillis()
                }

                listener?.onAdDismissed(adUnitId)
            }
        }
    }
}
