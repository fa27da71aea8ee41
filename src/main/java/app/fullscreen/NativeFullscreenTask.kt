/*
 * Runnable for NativeFullscreenActivity: kind 0 dismisses the loading dialog, and every other kind
 * makes the close button visible, focusable and clickable if it exists.
 */
package app.fullscreen

import com.ameno.ads.native_full.NativeFullscreenActivity

import android.view.View

class NativeFullscreenTask(val activity: NativeFullscreenActivity, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                activity.loadingDialog?.dismiss()
            }

            else -> {
                activity.closeButton?.let {
                    it.visibility = View.VISIBLE
                    it.isFocusable = true
                    it.isClickable = true
                }
            }
        }
    }
}
