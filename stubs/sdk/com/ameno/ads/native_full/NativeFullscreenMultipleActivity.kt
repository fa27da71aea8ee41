// Stand-in for com.ameno.ads.native_full.NativeFullscreenMultipleActivity: shows the ads of the
// pool registered under the POOL_NAME extra, one after another.
package com.ameno.ads.native_full

import ads.LoadState
import app.fullscreen.AdRegistry
import app.fullscreen.NativeFullscreenMultipleTask
import app.nativead.fullscreen.attachAdMultiple
import app.nativead.fullscreen.blurBackgroundMultiple
import app.nativeads.NativeAdPool
import app.nativeads.NativeAdUnit

class NativeFullscreenMultipleActivity : NativeFullscreenBase() {
    val poolName: String? get() = intent.getStringExtra("POOL_NAME")
    override val pool get() = AdRegistry.loaders[poolName ?: ""]
    var adData: AdData? = AdData()

    /** Lets the screen take the pool's next ad: refresh drops the bound one, load asks for more. */
    inner class AdData {
        fun refresh() {
            adBinding = null
        }

        fun load(name: String) {
            AdRegistry.loaders[name.ifEmpty { poolName ?: "" }]?.load(this@NativeFullscreenMultipleActivity)
        }
    }

    /** As the pool's state changes: a Ready ad is taken and bound, a Shown one attached again. */
    override suspend fun bindAd() {
        val pool = pool ?: return
        pool.source.collect { state ->
            if (state == LoadState.Shown && adBinding == null) {
                attachAdMultiple((pool as? NativeAdPool)?.getShownAd(), this)
            } else {
                if (state == LoadState.Ready && adBinding == null) adBinding = pool.getAd(this, true, null) as NativeAdUnit?
                blurBackgroundMultiple(this)
            }
        }
    }

    override fun task(kind: Int): Runnable = NativeFullscreenMultipleTask(this, kind)
}
