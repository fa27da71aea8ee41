/*
 * Feeds each state of AdsController's pool to loadAdFullscreen; a null pool or source returns at
 * once.
 */
package app.nativead.fullscreen

import ads.AdsController
import com.ameno.ads.native_full.NativeFullscreenActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun preloadAdFullscreen(activity: NativeFullscreenActivity) {
    AdsController.adPool?.source?.collectLatest {
        loadAdFullscreen(it, activity)
    }
}
