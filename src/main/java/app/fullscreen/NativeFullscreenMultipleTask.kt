/*
 * Runnable for NativeFullscreenMultipleActivity: kind 0 dismisses the loading dialog, kind 1 shows
 * and enables the close button, and any other kind clicks it; a missing dialog or button is
 * skipped.
 */
package app.fullscreen

import com.ameno.ads.native_full.NativeFullscreenMultipleActivity

import android.view.View

class NativeFullscreenMultipleTask(val activity: NativeFullscreenMultipleActivity, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                activity.loadingDialog?.dismiss()
            }

            1 -> {
                activity.closeButton?.let {
                    it.visibility = View.VISIBLE
                    it.isFocusable = true
                    it.isClickable = true
                }
            }

            else -> {
                activity.closeButton?.performClick()
            }
        }
    }
}
