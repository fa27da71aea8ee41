// Stand-in for Google Mobile Ads' RewardedAd: a loaded ad is a blank placeholder; show() reports
// shown, impression, the reward earned, then dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;

    RewardedAd(String adUnitId) { this.adUnitId = adUnitId; }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        MobileAds.post(() -> {
            if (MobileAds.failLoads) callback.onAdFailedToLoad(MobileAds.noFill());
            else callback.onAdLoaded(new RewardedAd(adUnitId));
        });
    }

    public ResponseInfo getResponseInfo() { return new ResponseInfo(); }
    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }
    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }
    public void setOnPaidEventListener(OnPaidEventListener listener) { onPaidEventListener = listener; }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        MobileAds.post(() -> {
            FullScreenContentCallback cb = fullScreenContentCallback;
            if (cb != null) {
                cb.onAdShowedFullScreenContent();
                cb.onAdImpression();
            }
            rewardListener.onUserEarnedReward(new RewardItem() {
                @Override public int getAmount() { return 1; }
                @Override public String getType() { return "reward"; }
            });
            if (cb != null) cb.onAdDismissedFullScreenContent();
        });
    }
}
