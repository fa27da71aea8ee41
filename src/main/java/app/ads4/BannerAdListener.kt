/*
 * Swaps a banner's shimmer placeholder for its ad container as load events arrive. On load the
 * shimmer stops and hides and the container shows; on failure the optional callback first gets the
 * unit name and error. Impressions are only logged.
 */
package app.ads4

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import ads.AdListener2
import ads.AdSettings
import ads.BannerAd

internal class BannerAdListener(
    private val adUnit: BannerAd,
    private val callback: AdListener2?,
    private val shimmerLayout: ShimmerFrameLayout,
    private val adContainer: FrameLayout,
    private val adView: AdView
) : AdListener() {

    override fun onAdImpression() {
        Log.d("ads_BannerAdUnit", "onAdImpression")
    }

    override fun onAdLoaded() {
        Log.d("ads_BannerAdUnit", "onAdLoaded")
        shimmerLayout.stopShimmer()
        shimmerLayout.setVisibility(View.GONE)
        adContainer.setVisibility(View.VISIBLE)
        // Layout is requested from the view's root so the newly visible container is measured
        // again within the whole view hierarchy.
        adView.rootView.requestLayout()
    }

    /**
     * Callback runs before the views are hidden. Both views end GONE, leaving no blank slot.
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.d("ads_BannerAdUnit", "onAdFailedToLoad: " + loadAdError.message)
        if (callback != null) {
            callback.onAdFailedToLoad(adUnit.name, loadAdError)
        }
        shimmerLayout.stopShimmer()
        adContainer.setVisibility(View.GONE)
        shimmerLayout.setVisibility(View.GONE)
    }

    override fun onAdClicked() {
        Log.d("ads_BannerAdUnit", "onAdClicked")
        // Each click records the clicked flag through AdSettings; nothing in this listener resets
        // it.
        AdSettings.setAdClicked(true)
    }
}
