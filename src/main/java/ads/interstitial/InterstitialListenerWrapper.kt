package ads.interstitial

import adcore.AdListener2
import adcore.AdLoader2
import analytics.AnalyticsLogger
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import placement.AdSettings
import placement.PlacementInterstitialAd
import timing.AdTimeTracker

/**
 * Wraps an interstitial listener. Mode 0 comes from the AdManager constructor and mode 1 from the
 * placement constructor, and each callback branches on it.
 */
class InterstitialListenerWrapper : AdListener2 {
    private val mode: Int
    private val ad: AdLoader2
    private val listener: AdListener2?
    private val autoShow: Boolean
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

    override fun onAdLoaded() {
        when (mode) {
            0 -> {
                listener?.onAdLoaded()
            }
            1 -> {
                listener?.onAdLoaded()
            }
        }
    }

    override fun onAdLoadFailed(adUnitId: String, error: AdError) {
        when (mode) {
            0 -> {
                listener?.onAdLoadFailed(adUnitId, error)
            }
            1 -> {
                listener?.onAdLoadFailed(adUnitId, error)
            }
        }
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

    override fun onAdShown(adUnitId: String) {
        when (mode) {
            0 -> {
                listener?.onAdShown(adUnitId)
                if (autoShow) {
                    // Reloads only when autoShow was given, using the same listener. The activity
                    // must not be null here.
                    ad.loadAd(activity!!, listener = listener)
                }
            }
            1 -> {
                // The cast holds only in mode 1, where ad is always a PlacementInterstitialAd.
                AnalyticsLogger.logEvent(
                    (ad as PlacementInterstitialAd).placementName + "_impression"
                )
                listener?.onAdShown(adUnitId)

                // Mode 1 always reloads after a show, whatever autoShow is, and the activity must
                // not be null.
                ad.loadAd(activity!!, listener = listener)
            }
        }
    }

    override fun onAdFailedToShow(adUnitId: String, error: AdError) {
        when (mode) {
            0 -> {
                val mAds = ad as AdManager
                // Dismissing the dialog can throw. That is caught and printed so the listener
                // still hears of the failure.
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
                // Mode 0 records the click in AdSettings before forwarding it. Mode 1 logs an
                // analytics event instead.
                AdSettings.setClicked(true)

                listener?.onAdClicked(adUnitId)
            }
            1 -> {
                AnalyticsLogger.logEvent(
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
                // Posts a follow-up on the main thread 500 ms after the ad is hidden.
                Handler(Looper.getMainLooper()).postDelayed(
                    com.applovin.impl.sdk.network.f_2(mAds, 26),
                    500
                )

                // Mode 0 reads the AdManager's own autoShow flag, not the one passed to this
                // wrapper. The show time is stamped only when that flag is off.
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
                // Mode 1 reads this wrapper's autoShow flag. Hidden and dismissed both stamp the
                // time, so a close that fires both writes it twice.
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

                // Dismissal follows the same rule as hidden: the time is updated only when
                // autoShow is off, and the listener is always told afterwards.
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
