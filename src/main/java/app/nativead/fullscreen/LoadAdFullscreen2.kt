/*
 * Handles one LoadState for the second fullscreen activity. It looks up the pool in
 * AdRegistry.loaders by poolName, so a missing pool yields a null ad.
 */
package app.nativead.fullscreen

import ads.AdPool
import ads.LoadState
import app.fullscreen.AdRegistry
import app.nativeads.NativeAdPool
import app.nativeads.NativeAdUnit
import com.ameno.ads.native_full.NativeFullscreen2Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadAdFullscreen2(event: LoadState, activity: NativeFullscreen2Activity) {
    if (event == LoadState.Shown && activity.adBinding == null) {
        val pool: AdPool<*>? = AdRegistry.loaders[activity.poolName]
        // A pool that is not a NativeAdPool gives null, and the attach then does nothing.
        val adHolder: NativeAdUnit? = (pool as? NativeAdPool)?.getShownAd()
        withContext(Dispatchers.Main) {
            attachAdFullscreen2(adHolder, activity)
        }
    } else {
        if (event == LoadState.Ready && activity.adBinding == null) {
            activity.adBinding = AdRegistry.loaders[activity.poolName]?.getAd(activity, true, null) as NativeAdUnit?
        }
        // Shown with a binding already present skips everything.
        if (event != LoadState.Shown) {
            withContext(Dispatchers.Main) {
                blurBackgroundFullscreen2(activity)
            }
        }
    }
}
