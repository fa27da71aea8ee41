/*
 * Passes every ad callback through to an optional AdListener2 unchanged and adds two side effects:
 * showing an ad sets the global AdSettings showing flag, and dismissing one starts the next load
 * for the same placement. With a null delegate, these side effects still happen but nobody else is
 * told.
 */
package app.ads.reward

import android.app.Activity
import com.google.android.gms.ads.AdError
import ads.AdListener2
import ads.AdSettings
import ads.PlacementInterstitialAd

class DelegatingAdListener(
    private val delegate: AdListener2?,
    private val settings: PlacementInterstitialAd,
    private val activity: Activity
) : AdListener2() {

    override fun onAdShowed(adUnitId: String) {
        // The flag is set before the delegate runs, so the delegate already sees it as true.
        AdSettings.setAdShowing(true)
        delegate?.onAdShowed(adUnitId)
    }

    override fun onAdClicked(adUnitId: String) {
        delegate?.onAdClicked(adUnitId)
    }

    override fun onAdFailedToShow(adUnitId: String, error: AdError) {
        delegate?.onAdFailedToShow(adUnitId, error)
    }

    override fun onAdFailed(adUnitId: String, error: AdError) {
        delegate?.onAdFailed(adUnitId, error)
    }

    override fun onAdDismissed(adUnitId: String) {
        // The delegate hears about the dismissal before the reload begins. The reload gets the
        // delegate as its listener, not this wrapper.
        delegate?.onAdDismissed(adUnitId)
        // Load the next ad for this placement.
        settings.load(activity, listener = delegate)
    }

    override fun onAdImpression(adUnitId: String) {
        delegate?.onAdImpression(adUnitId)
    }

    override fun onUserEarnedReward() {
        delegate?.onUserEarnedReward()
    }
}
