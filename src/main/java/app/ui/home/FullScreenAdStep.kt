package app.ui.home

import ai.video.generator.text.video.ui.activity.MainActivity
import app.callbacks.DeferredAction

/** Shows the native full-screen ad when [show] (BaseActivity.showNativeFullscreenAd), then runs [action]. */
fun MainActivity.showFullScreenAd(show: Boolean, action: DeferredAction) =
    showNativeFullscreenAd(show) { action.run() }
