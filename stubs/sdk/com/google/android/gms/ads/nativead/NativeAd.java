// Stand-in for Google Mobile Ads' NativeAd: a blank placeholder ad with a headline and a call to
// action and no other assets. Its impression is reported when a NativeAdView is given it.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    final AdListener listener;
    private boolean destroyed;

    public NativeAd(AdListener listener) { this.listener = listener; }

    public String getHeadline() { return "Ad"; }
    public String getBody() { return null; }
    public String getCallToAction() { return "Open"; }
    public Image getIcon() { return null; }
    public String getPrice() { return null; }
    public Double getStarRating() { return null; }
    public String getAdvertiser() { return null; }
    public MediaContent getMediaContent() { return null; }
    public boolean isDestroyed() { return destroyed; }
    public void destroy() { destroyed = true; }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
