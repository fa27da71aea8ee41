package app.nativead.fullscreen

import app.ads.AdManager
import com.ameno.ads.native_full.NativeFullscreenActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun preloadAdFullscreen(activity: NativeFullscreenActivity) {
    // collectLatest cancels an unfinished handler when a new state arrives.
    AdManager.adPool?.source?.collectLatest {
        loadAdFullscreen(it, activity)
    }
}
