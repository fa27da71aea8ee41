package app.ads4

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.work.u_2
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import d.AdListener2
import n3.AdSettings

internal class BannerAdListener(
    private val adUnit: u_2,
    private val callback: AdListener2?,
    private val shimmerLayout: ShimmerFrameLayout,
    private val adContainer: FrameLayout,
    private val adView: AdView
) : AdListener() {

    override fun onAdImpression() {
        Log.d("ads_BannerAdUnit", "onAdImpression")
    }

    /**
     * Swaps the shimmer placeholder for the ad and asks the root to lay out again for the new
     * size.
     */
    override fun onAdLoaded() {
        Log.d("ads_BannerAdUnit", "onAdLoaded")
        shimmerLayout.b()
        shimmerLayout.setVisibility(View.GONE)
        adContainer.setVisibility(View.VISIBLE)
        adView.rootView.requestLayout()
    }

    /**
     * Callback runs before the views are hidden; adUnit.b must be a String or the cast throws.
     * Both views end GONE, leaving no blank slot.
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.d("ads_BannerAdUnit", "onAdFailedToLoad: " + loadAdError.message)
        if (callback != null) {
            callback.onError(adUnit.b as String, loadAdError)
        }
        shimmerLayout.b()
        adContainer.setVisibility(View.GONE)
        shimmerLayout.setVisibility(View.GONE)
    }

    override fun onAdClicked() {
        Log.d("ads_BannerAdUnit", "onAdClicked")
        AdSettings.setAdsEnabled(true)
    }
}
