/*
 * Shows the given native ad in the activity's adNativeContainer view; a null holder does nothing
 * at all.
 */
package app.nativead.fullscreen

import app.nativeads.NativeAdUnit
import com.ameno.ads.native_full.NativeFullscreenMultipleActivity
import ai.video.generator.text.video.R

suspend fun attachAdMultiple(adHolder: NativeAdUnit?, activity: NativeFullscreenMultipleActivity) {
    // bind ad -> show ad container
    adHolder?.also { ad->
        ad.showAd(activity.findViewById(R.id.adNativeContainer))
    }
}
