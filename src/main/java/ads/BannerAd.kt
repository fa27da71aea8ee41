package ads

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import app.ads4.BannerAdListener
import app.data.AppPreferences
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * One banner ad unit of the ad library: load() puts a banner in the container and shows the
 * shimmer placeholder until the banner loads (BannerAdListener swaps them). A premium user gets
 * none: the container and the shimmer are hidden, as after a failed load.
 */
class BannerAd(val adUnitId: String, val name: String) {
    fun load(
        activity: Activity,
        collapsible: Boolean,
        container: FrameLayout,
        shimmer: ShimmerFrameLayout,
        listener: AdListener2?
    ) {
        if (AppPreferences.isPremium()) {
            container.visibility = View.GONE
            shimmer.visibility = View.GONE
            return
        }
        val adView = AdView(activity)
        adView.adUnitId = adUnitId
        adView.setAdSize(AdSize.BANNER)
        container.removeAllViews()
        container.addView(adView)
        shimmer.visibility = View.VISIBLE
        shimmer.startShimmer()
        adView.adListener = BannerAdListener(this, listener, shimmer, container, adView)
        adView.loadAd(AdRequest.Builder().build())
    }
}
