/*
 * Passes each state of the pool registered under poolName to loadAdFullscreen2; a missing pool
 * returns at once.
 */
package app.nativead.fullscreen

import app.fullscreen.AdRegistry
import com.ameno.ads.native_full.NativeFullscreen2Activity
import kotlinx.coroutines.flow.collectLatest

suspend fun preloadAdFullscreen2(activity: NativeFullscreen2Activity) {
    AdRegistry.loaders[activity.poolName]?.source?.collectLatest {
        loadAdFullscreen2(it, activity)
    }
}
