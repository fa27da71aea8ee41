/*
 * Ad listener that reports clicks to AdSettings and runs a caller-supplied callback when an ad
 * loads; the variant only changes how a failed load is handled.
 */
package app.ui.actions

import com.google.android.gms.ads.AdError
import ads.AdListener2
import ads.AdSettings

// variant selects which callback behaviour applies
class AdCallback(
    private val variant: Int,
    private val callback: () -> Unit
) : AdListener2() {
    override fun onAdClicked(adUnitId: String) {
        when (variant) {
            0 -> {
                AdSettings.setAdClicked(true)
            }
            else -> {
                AdSettings.setAdClicked(true)
            }
        }
    }

    override fun onAdLoaded(adUnitId: String) {
        when (variant) {
            0 -> {
                callback.invoke()
            }
            else -> {
                callback.invoke()
            }
        }
    }

    /**
     * With variant 0 a failed load still invokes the callback, so the caller continues as if an ad
     * had loaded; any other variant only passes the failure on to the parent listener.
     */
    override fun onAdFailedToLoad(adUnitId: String, adError: AdError) {
        when (variant) {
            0 -> {
                super.onAdFailedToLoad(adUnitId, adError)
                callback.invoke()
            }
            else -> {
                super.onAdFailedToLoad(adUnitId, adError)
            }
        }
    }
}
