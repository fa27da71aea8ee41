// Stand-in for Google Mobile Ads' AdView (banner): a load fills it with a blank placeholder of
// the ad size and reports loaded, or reports a no-fill error while MobileAds.failLoads is set.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) { super(context); }

    public String getAdUnitId() { return adUnitId; }
    public void setAdUnitId(String id) { adUnitId = id; }
    public AdSize getAdSize() { return adSize; }
    public void setAdSize(AdSize size) { adSize = size; }
    public AdListener getAdListener() { return adListener; }
    public void setAdListener(AdListener listener) { adListener = listener; }

    public void loadAd(AdRequest request) {
        MobileAds.post(() -> {
            if (adListener == null) return;
            if (MobileAds.failLoads) { adListener.onAdFailedToLoad(MobileAds.noFill()); return; }
            removeAllViews();
            TextView blank = new TextView(getContext());
            blank.setText("Ad");
            blank.setGravity(Gravity.CENTER);
            blank.setTextColor(Color.BLACK);
            blank.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
            float density = getResources().getDisplayMetrics().density;
            AdSize size = adSize != null ? adSize : AdSize.BANNER;
            addView(blank, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (size.getHeight() * density)));
            adListener.onAdLoaded();
            adListener.onAdImpression();
        });
    }

    public void destroy() { removeAllViews(); }
}
