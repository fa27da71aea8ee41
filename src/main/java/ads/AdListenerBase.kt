package ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo

/**
 * The ad listener base of the maker's ad library, written from its callers: one open callback per
 * ad event, each doing nothing until a subclass overrides it. The decompiled callers named the
 * same events differently; these are the names every caller is pointed at:
 * onAdShown/onAdDisplayed/onShow -> onAdShowed, onImpression -> onAdImpression,
 * onShowFailed -> onAdFailedToShow, onError/onLoadFailed -> onAdFailedToLoad (one SDK load error),
 * onAdLoadFailed/onSDKError/onFailed -> onAdFailed (a unit failed after all its tries),
 * onAdClosed -> onAdDismissed, onComplete -> onUserEarnedReward.
 */
open class AdListener2 {
    open fun onAdRequested() {}
    open fun onAdLoaded(adUnitId: String) {}
    open fun onAdFailedToLoad(adUnitId: String, error: AdError) {}
    open fun onAdFailed(adUnitId: String, error: AdError) {}

    /** The caller may move on: the ad will not show now (it precedes onAdNotShown and final load failures). */
    open fun onNextAction() {}
    open fun onAdNotShown(adUnitId: String) {}
    open fun onAdShowed(adUnitId: String) {}
    open fun onAdImpression(adUnitId: String) {}
    open fun onAdFailedToShow(adUnitId: String, error: AdError) {}
    open fun onAdClicked(adUnitId: String) {}
    open fun onAdHidden(adUnitId: String) {}
    open fun onAdDismissed(adUnitId: String) {}
    open fun onUserEarnedReward() {}
    open fun onPaidEvent(value: AdValue, info: ResponseInfo?) {}
}
