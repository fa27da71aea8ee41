/*
 * Runnable for NativeFullscreen2Activity: kind 0 dismisses the loading dialog, kind 1 shows and
 * enables the close button, and any other kind clicks it; a missing dialog or button is skipped.
 */
package app.fullscreen

import com.ameno.ads.native_full.NativeFullscreen2Activity

import android.view.View

class NativeFullscreen2Task(val activity: NativeFullscreen2Activity, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                activity.loadingDialog?.dismiss()
            }

            1 -> {
                activity.closeButton?.let {
                    it.visibility = View.VISIBLE
                    it.isFocusable = true
                    it.isClickable =true
                }
            }

            else -> {
                activity.closeButton?.performClick()
            }
        }
    }
}
