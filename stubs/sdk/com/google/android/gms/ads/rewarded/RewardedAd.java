// Stand-in for Google Mobile Ads' RewardedAd: a loaded ad is a blank placeholder; show() reports
// shown, impression, the reward earned, then dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BlankFullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends BlankFullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        answer(callback, RewardedAd::new);
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        showBlank(() -> rewardListener.onUserEarnedReward(new RewardItem() {
            @Override public int getAmount() { return 1; }
            @Override public String getType() { return "reward"; }
        }));
    }
}
