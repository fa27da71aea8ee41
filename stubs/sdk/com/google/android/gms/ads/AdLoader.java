// Stand-in for Google Mobile Ads' AdLoader (com.google.android.gms.ads), native ads only: a load
// answers with a blank placeholder NativeAd, or a no-fill error while MobileAds.failLoads is set.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final Builder builder;

    AdLoader(Builder builder) { this.builder = builder; }

    public void loadAd(AdRequest request) {
        MobileAds.post(() -> {
            if (MobileAds.failLoads) {
                if (builder.adListener != null) builder.adListener.onAdFailedToLoad(MobileAds.noFill());
            } else if (builder.nativeListener != null) {
                builder.nativeListener.onNativeAdLoaded(new NativeAd(builder.adListener));
            }
        });
    }

    public static final class Builder {
        final String adUnitId;
        NativeAd.OnNativeAdLoadedListener nativeListener;
        AdListener adListener;

        public Builder(Context context, String adUnitId) { this.adUnitId = adUnitId; }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) { nativeListener = listener; return this; }
        public Builder withAdListener(AdListener listener) { adListener = listener; return this; }
        public Builder withNativeAdOptions(NativeAdOptions options) { return this; }
        public AdLoader build() { return new AdLoader(this); }
    }
}
