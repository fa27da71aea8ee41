/*
 * Restores the gallery screen after a failed HTTP request, then reacts according to the response
 * status.
 */
package app.home

import ai.video.generator.text.video.R
import app.util.showToast
import retrofit2.HttpException

class HttpErrorHandler(private val fragment: GalleryFragment, private val e: HttpException) {

    suspend  fun run() {
        fragment.hideLoading()
        fragment.binding?.button?.isEnabled = true
        // Status 402 starts the payment-required flow, and every other status shows the same
        // cannot-generate toast.
        if (e.code() == 402) {
            GalleryFragment.onPaymentRequired(fragment)
        } else showToast(fragment.requireContext(), fragment.getString(
            R.string.cannot_generate_vi), false)
    }
}
