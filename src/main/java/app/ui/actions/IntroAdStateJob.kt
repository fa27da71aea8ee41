/*
 * Reacts to a load state of the intro native ad. On Ready it fetches the ad once and keeps it on
 * the activity. For any state other than Shown it displays the kept ad in the ad container.
 */
package app.ui.actions

import ads.LoadState
import ads.AdConstants
import ai.video.generator.text.video.ui.activity.IntroActivity
import android.widget.FrameLayout
import app.nativeads.NativeAdUnit

class IntroAdStateJob(
    private val activity: IntroActivity
) {
    suspend operator fun invoke(state: LoadState) {
        if (state == LoadState.Ready) {
            if (activity.nativeAdUnit == null) {
                activity.nativeAdUnit = AdConstants.nativeIntro.getAd(
                    activity,
                    true,
                    null
                ) as NativeAdUnit
            }
        }
        // Ready also reaches this branch, so a newly fetched ad is shown at once. Other states
        // only redisplay an ad fetched earlier. binding must be non-null here.
        if (state != LoadState.Shown) {
            activity.nativeAdUnit?.showAd(activity.binding!!.adLayout.container as FrameLayout)
        }
    }
}
