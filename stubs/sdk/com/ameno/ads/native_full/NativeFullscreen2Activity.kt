// Stand-in for com.ameno.ads.native_full.NativeFullscreen2Activity: shows the full-screen native
// ad of the pool registered under the POOL_NAME extra.
package com.ameno.ads.native_full

import app.fullscreen.AdRegistry
import app.fullscreen.NativeFullscreen2Task
import app.nativead.fullscreen.preloadAdFullscreen2

class NativeFullscreen2Activity : NativeFullscreenBase() {
    val poolName: String? get() = intent.getStringExtra("POOL_NAME")
    override val pool get() = AdRegistry.loaders[poolName ?: ""]

    override suspend fun bindAd() = preloadAdFullscreen2(this)

    override fun task(kind: Int): Runnable = NativeFullscreen2Task(this, kind)
}
