// Stand-in for Google Mobile Ads' InterstitialAd: a loaded ad is a blank placeholder; show()
// reports shown, impression, then dismissed through the FullScreenContentCallback.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BlankFullScreenAd;

public class InterstitialAd extends BlankFullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        answer(callback, InterstitialAd::new);
    }

    public void show(Activity activity) {
        showBlank(null);
    }
}
