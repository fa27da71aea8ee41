/*
 * Reacts to one pool LoadState for the fullscreen activity. On Ready it takes an ad into adBinding
 * once. Every event except Shown then reblurs on the main thread.
 */
package app.nativead.fullscreen

import ads.AdsController
import ads.LoadState
import app.nativeads.NativeAdUnit
import com.ameno.ads.native_full.NativeFullscreenActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadAdFullscreen(event: LoadState, activity: NativeFullscreenActivity) {
    // Shown with no binding attaches AdsController's shown ad without storing it in adBinding.
    if (event == LoadState.Shown && activity.adBinding == null) {
        val adHolder = AdsController.adPool?.getShownAd()
        withContext(Dispatchers.Main) {
            attachAdFullscreen(adHolder, activity)
        }
    } else {
        // A second Ready finds adBinding set, skips getAd and only reblurs.
        if (event == LoadState.Ready && activity.adBinding == null) {
            activity.adBinding = AdsController.adPool?.getAd(activity, true, null) as NativeAdUnit?
        }
        // Shown with a binding already set does nothing.
        if (event != LoadState.Shown) {
            withContext(Dispatchers.Main) {
                blurBackgroundFullscreen(activity)
            }
        }
    }
}
