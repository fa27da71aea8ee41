// Stand-in only (no such class in Google Mobile Ads): the common part of the stand-in full-screen
// ads (InterstitialAd, RewardedAd): a blank placeholder whose show reports shown, impression, an
// optional step (the reward), then dismissed.
package com.google.android.gms.ads;

import java.util.function.Supplier;

public abstract class BlankFullScreenAd {
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;

    /** Answers a load on the main looper: the ad, or no fill while MobileAds.failLoads is set. */
    protected static <T> void answer(AdLoadCallback<T> callback, Supplier<T> ad) {
        MobileAds.post(() -> {
            if (MobileAds.failLoads) callback.onAdFailedToLoad(MobileAds.noFill());
            else callback.onAdLoaded(ad.get());
        });
    }

    public ResponseInfo getResponseInfo() { return new ResponseInfo(); }
    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }
    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }
    public void setOnPaidEventListener(OnPaidEventListener listener) { onPaidEventListener = listener; }

    protected void showBlank(Runnable whileShown) {
        MobileAds.post(() -> {
            FullScreenContentCallback cb = fullScreenContentCallback;
            if (cb != null) {
                cb.onAdShowedFullScreenContent();
                cb.onAdImpression();
            }
            if (whileShown != null) whileShown.run();
            if (cb != null) cb.onAdDismissedFullScreenContent();
        });
    }
}
