// Stand-in for com.ameno.ads.native_full.NativeFullscreenActivity: shows the full-screen native
// ad of AdsController.adPool.
package com.ameno.ads.native_full

import ads.AdsController
import app.fullscreen.NativeFullscreenTask
import app.nativead.fullscreen.preloadAdFullscreen

class NativeFullscreenActivity : NativeFullscreenBase() {
    override val pool get() = AdsController.adPool

    override suspend fun bindAd() = preloadAdFullscreen(this)

    override fun task(kind: Int): Runnable = NativeFullscreenTask(this, kind)
}
