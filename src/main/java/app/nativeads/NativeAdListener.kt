/*
 * Relays Google Mobile Ads callbacks for one native ad request back to its NativeAdUnit. Clicks,
 * closes and impressions are logged and forwarded to the unit's listener, while a load failure
 * resumes the suspended fetchAd call with null. One instance is built per fetchAd call and shares
 * that call's continuation with the forNativeAd success callback. An impression moves the unit's
 * state to Shown, which is the state NativeAdPool.getShownAd searches for.
 */
package app.nativeads

import android.content.Context
import android.util.Log
import ads.LoadState
import ads.AdSettings
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * This class represent [AdListener] for Native Ads.
 */
class NativeAdListener(
    val adUnit: NativeAdUnit,
    val context: Context,
    val continuation: CancellableContinuation<NativeAd?>
) : AdListener() {

    /**
     * Marks the click globally through AdSettings before the optional reload, so the flag is
     * already set when the listener callback runs.
     */
    override fun onAdClicked() {
        super.onAdClicked()
        Log.i(adUnit.logTag, "${adUnit.displayName} onAdClicked")
        AdSettings.setAdClicked(true)
        // reload ads
        if (adUnit.reloadOnClick) {
            // GlobalScope is used because the reload is a suspend call and this callback runs
            // outside any coroutine; the reload is not tied to any lifecycle.
            GlobalScope.launch {
                // 30000 is the loadAd timeout in milliseconds and 2 is the retry count, so the
                // reload gets up to two fetch attempts within 30 seconds in total.
                adUnit.loadAd(context, 30000, 2, adUnit.listener)
            }
        }
        // callback
        adUnit.listener?.onAdClicked(adUnit.adUnitId)
    }

    override fun onAdClosed() {
        super.onAdClosed()
        Log.i(adUnit.logTag, "${adUnit.displayName} onAdClosed")
        adUnit.listener?.onAdDismissed(adUnit.adUnitId)
    }

    override fun onAdFailedToLoad(p0: LoadAdError) {
        super.onAdFailedToLoad(p0)
        Log.i(adUnit.logTag, "${adUnit.displayName} onAdFailedToLoad")
        val displayName = adUnit.displayName ?: "NativeAdUnit"
        // displayName can be null, so the fallback keeps the reported name non-null.
        adUnit.listener?.onAdFailedToLoad(displayName, p0)
        // return null if fail;
        continuation.resume(null)
    }

    override fun onAdImpression() {
        super.onAdImpression()
        Log.i(adUnit.logTag, "${adUnit.displayName} onAdImpression")
        adUnit.listener?.onAdImpression(adUnit.adUnitId)
        // Shown is set only here, on impression, and not when showAd binds the views.
        adUnit.mutableState.value = LoadState.Shown
    }
}
