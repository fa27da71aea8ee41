// Stand-in for the maker's ad library com.ameno.ads.native_full: the common part of its
// full-screen native ad screens (the app's bodies in app/nativead/fullscreen and app/fullscreen
// bind the ad and drive the loading dialog and the close button).
package com.ameno.ads.native_full

import ads.AdsController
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
import kotlinx.coroutines.launch

abstract class NativeFullscreenBase : AppCompatActivity() {
    var loadingDialog: Dialog? = null
    var closeButton: View? = null
    var adImage: ImageView? = null
    var adBinding: NativeAdUnit? = null

    /** Binds the pool's ad as its state changes (the app's preload body). */
    abstract suspend fun bindAd()

    /** The app's runnable: kind 0 dismisses the loading dialog, 1 shows the close button. */
    abstract fun task(kind: Int): Runnable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(intent.getIntExtra("LAYOUT_ID", 0).takeIf { it != 0 } ?: R.layout.layout_native_full)
        closeButton = findViewById(R.id.adClose)
        adImage = findViewById(R.id.adImage)
        closeButton?.visibility = View.INVISIBLE
        closeButton?.setOnClickListener { close() }
        if (intent.getBooleanExtra("SHOULD_SHOW_LOADING", false)) loadingDialog = LoadingDialogs.create(this)
        lifecycleScope.launch { bindAd() }
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(task(0), AdsController.showDelay)
        handler.postDelayed(task(1), AdsController.showDelay + 1000)
    }

    /** Closing records the time, leaves, and tells the listener that the ad was dismissed. */
    open fun close() {
        AdsController.lastShownAt = System.currentTimeMillis()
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
