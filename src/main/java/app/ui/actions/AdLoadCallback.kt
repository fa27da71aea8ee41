/*
 * Routes an ad load result to one of two screens picked by kind: 0 casts target to
 * AiArtFigurineActivity, and any other value casts it to RewardPromptFragment. A successful load
 * lets the screen go on. A failed load either goes on anyway when finishOnFailure is set, or shows
 * a RewardFailDialog whose retry action calls back into the same screen. The target is cast inside
 * each callback, so kind and target must agree or the cast throws ClassCastException.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.AiArtFigurineActivity
import ads.AdListener2
import analytics.Analytics
import callbacks.FragmentRetryCallback
import com.google.android.gms.ads.AdError
import app.dialog.RewardFailDialog
import fragments.RewardPromptFragment
import handlers.RetryCallback
import java.util.Collections

class AdLoadCallback(
    private val target: Any,
    private val finishOnFailure: Boolean,
    private val kind: Int
) : AdListener2() {

    override fun onAdLoaded(adUnitId: String) {
        when (kind) {
            0 -> {
                val activity = target as AiArtFigurineActivity
                activity.proceedAfterAd()
            }
            else -> {
                val fragment = target as RewardPromptFragment
                // Once the fragment is detached, a late ad callback does nothing.
                if (fragment.isAdded) {
                    fragment.onRewardReady()
                }
            }
        }
    }

    override fun onAdFailedToLoad(adUnitId: String, error: AdError) {
        when (kind) {
            0 -> {
                val activity = target as AiArtFigurineActivity
                super.onAdFailedToLoad(adUnitId, error)
                // Closing the held dialog is wrapped so that an exception goes to the crash
                // reporter instead of skipping the continue or retry step below.
                try {
                    val adDialog = activity.adHolder
                    if (adDialog != null) {
                        adDialog.dismissSafely()
                        // Cleared so that a later failure does not dismiss the same dialog again.
                        activity.adHolder = null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    val crashReporter = Analytics.crashReporter
                    if (crashReporter != null) {
                        val map = Collections.emptyMap<String, String>()
                        val core = crashReporter.core
                        com.mbridge.msdk.video.signal.communication.b_2.r(core, e, map, core.executors.primary)
                    }
                }
                // With finishOnFailure set, the missing ad does not block the user, and the
                // activity continues as if the ad had loaded.
                if (finishOnFailure) {
                    activity.proceedAfterAd()
                } else {
                    val retryCallback = RetryCallback(activity, 8)
                    val dialog = RewardFailDialog()
                    dialog.retryAction = retryCallback
                    // The dialog is not shown on an activity that is finishing or destroyed.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        dialog.show(activity.supportFragmentManager, "RewardFailDialog")
                    }
                }
            }
            else -> {
                super.onAdFailedToLoad(adUnitId, error)
                val fragment = target as RewardPromptFragment
                if (fragment.isAdded) {
                    if (finishOnFailure) {
                        fragment.onRewardReady()
                    } else {
                        val retryCallback = FragmentRetryCallback(fragment, 9)
                        val dialog = RewardFailDialog()
                        dialog.retryAction = retryCallback
                        // requireActivity throws when the fragment has no host, which the isAdded
                        // check above rules out.
                        dialog.show(fragment.requireActivity().supportFragmentManager, "RewardFailDialog")
                    }
                }
            }
        }
    }
}
