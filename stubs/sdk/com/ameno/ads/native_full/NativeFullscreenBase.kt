// Stand-in for the maker's ad library com.ameno.ads.native_full: the common part of its
// full-screen native ad screens (the app's bodies in app/nativead/fullscreen and app/fullscreen
// bind the ad and drive the loading dialog and the close button). With SHOULD_SHOW_LOADING it loads
// the pool's ad itself under its loading dialog; with no pool, a switched-off one or no ad within
// AdsController.loadTimeout it leaves at once through the dismiss listener.
package com.ameno.ads.native_full

import ads.AdPool
import ads.AdsController
import ads.LoadState
import ads.LoadingDialogs
import ai.video.generator.text.video.R
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.nativeads.NativeAdUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

abstract class NativeFullscreenBase : AppCompatActivity() {
    var loadingDialog: Dialog? = null
    var closeButton: View? = null
    var adImage: ImageView? = null
    var adBinding: NativeAdUnit? = null

    /** The pool whose ad the screen shows. */
    abstract val pool: AdPool<*>?

    /** Binds the pool's ad as its state changes (the app's preload body). */
    abstract suspend fun bindAd()

    /** The app's runnable: kind 0 dismisses the loading dialog, 1 shows the close button. */
    abstract fun task(kind: Int): Runnable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No pool, or one switched off (a premium user): nothing to show, the caller goes on.
        if (pool?.isEnabled != true) return leave()
        setContentView(intent.getIntExtra("LAYOUT_ID", 0).takeIf { it != 0 } ?: R.layout.layout_native_full)
        closeButton = findViewById(R.id.adClose)
        adImage = findViewById(R.id.adImage)
        closeButton?.visibility = View.INVISIBLE
        closeButton?.setOnClickListener { close() }
        val loading = intent.getBooleanExtra("SHOULD_SHOW_LOADING", false)
        if (loading) loadingDialog = LoadingDialogs.create(this)
        lifecycleScope.launch {
            // With the loading dialog the screen loads the ad itself; with none in time it leaves.
            if (loading && !loadAd(pool!!)) return@launch leave()
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(task(0), AdsController.showDelay)
            handler.postDelayed(task(1), AdsController.showDelay + 1000)
            bindAd()
        }
    }

    /** Loads [pool]'s ad (unless one is ready); true once one is ready within AdsController.loadTimeout. */
    private suspend fun loadAd(pool: AdPool<*>): Boolean {
        pool.load(this, AdsController.loadTimeout)
        return withTimeoutOrNull(AdsController.loadTimeout) { pool.source.first { it == LoadState.Ready } } != null
    }

    /** Closing records the time and leaves. */
    open fun close() {
        AdsController.lastShownAt = System.currentTimeMillis()
        leave()
    }

    /** Leaves and tells the listener that the ad was dismissed. */
    fun leave() {
        val listener = AdsController.dismissListener
        AdsController.dismissListener = null
        finish()
        listener?.onAdDismissed(adBinding?.adUnitId ?: "")
    }

    override fun onDestroy() {
        loadingDialog?.dismiss()
        super.onDestroy()
    }
}
