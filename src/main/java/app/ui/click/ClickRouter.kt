/*
 * Routes every click to one of several unrelated actions, picked by the integer type fixed at
 * construction, with target cast to the class that branch expects. The branches cover toggling
 * expansion, rewriting player track-selection settings, routing option rows, restarting loader
 * animators, closing fullscreen native ad screens, showing or dismissing dialogs, and logging
 * analytics before navigation. The ad-closing branches share the registry maps in AdRegistry and
 * MultipleAdRegistry, keyed by pool name, and the global state in AdManager. Type and target must
 * be paired correctly, since a mismatched target throws ClassCastException on the first click.
 */
package app.ui.click

import ads.AdManager
import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.AirArtResultActivity
import ai.video.generator.text.video.ui.activity.MainActivity
import analytics.Analytics
import android.util.Log
import android.view.View
import com.ameno.ads.native_full.NativeFullscreen2Activity
import com.ameno.ads.native_full.NativeFullscreenActivity
import com.ameno.ads.native_full.NativeFullscreenMultipleActivity
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import dialogs.InfoDialog
import dialogs.LimitDialog
import dialogs.ListenerDialog
import dialogs.PromptDialog
import dialogs.ReportDialog
import app.home.CollectionFragment
import app.home.CreateFragment
import app.home.HomeFragment
import playback.ExoPlayerWrapper
import player.PlayerBase
import registry.AdRegistry
import registry.MultipleAdRegistry
import report.ReportCallback
import settings.SettingsBuilder
import settings.SettingsSnapshot

/**
 * Any type outside 0 to 16 falls into the else branch, which expects target to be a HomeFragment.
 */
class ClickRouter(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val action = target as DownloadCompleteAction
                // Flips the current state, so expanded true leads to setExpanded(false).
                action.setExpanded(!action.expanded)
            }
            1 -> {
                val action = (target as FragmentHost).action
                val host = action.featureHost
                // Nothing happens, and the dialog stays open, when the host is null or the command
                // check fails.
                if (host != null && (host as PlayerBase).isCommandAvailable(29)) {
                    val snapshot = (action.featureHost as ExoPlayerWrapper).session
                    // The builder starts from the current session snapshot, and the built result
                    // replaces the player's settings as a whole.
                    val builder = SettingsBuilder(snapshot as SettingsSnapshot)
                    builder.clearType(1)
                    builder.setTypeDisabled(1, false)
                    val snap = builder.build()
                    (action.featureHost as ExoPlayerWrapper).applySettings(snap)
                    (action.options.labels as Array<String>)[1] = action.resources.getString(R.string.need_for_auth)
                    action.dialog.dismiss()
                }
            }
            2 -> {
                val holder = target as OptionViewHolder
                val pos = holder.bindingAdapterPosition
                val action = holder.action
                val anchor = action.anchorView
                // bindingAdapterPosition is -1 for a holder that is not bound, so that case also
                // falls to dismiss, as does any row past 1.
                when (pos) {
                    0 -> action.showOption(action.primaryOption, anchor)
                    1 -> action.showOption(action.secondaryOption, anchor)
                    else -> action.dialog.dismiss()
                }
            }
            3 -> {
                val action = (target as FragmentHost).action
                val host = action.featureHost
                // Uses the same guard as type 1 but clears type 3 along with the language, role
                // and flag preferences, and leaves the labels unchanged.
                if (host != null && (host as PlayerBase).isCommandAvailable(29)) {
                    val snapshot = (action.featureHost as ExoPlayerWrapper).session
                    val builder = SettingsBuilder(snapshot as SettingsSnapshot)
                    builder.clearType(3)
                    builder.clearPreferredLanguages()
                    builder.clearPreferredRoles()
                    builder.clearSelectionFlags()
                    val snap = builder.build()
                    (action.featureHost as ExoPlayerWrapper).applySettings(snap)
                    action.dialog.dismiss()
                }
            }
            4 -> {
                val anim = target as LoaderAnimator
                // Resets first so only one animator runs: second_layer starts firstAnimator,
                // first_layer starts secondAnimator, and any other id starts nothing.
                anim.resetAnimations()
                when (v.id) {
                    R.id.second_layer -> anim.firstAnimator.start()
                    R.id.first_layer -> anim.secondAnimator.start()
                }
            }
            5 -> MaxNativeAdView.b(target as MaxNativeAd, v)
            6 -> (target as com.facebook.internal.O_2).cancel()
            7 -> {
                val acity = target as NativeFullscreen2Activity
                // poolName!! throws if the activity has no pool name; a pool with no config or
                // loader entry skips that step.
                val config = AdRegistry.configs[acity.poolName!!]
                config?.lastTimeShow = System.currentTimeMillis()
                val adLoader = AdRegistry.loaders[acity.poolName!!]
                // The timeout is 120L * 1000 = 120000 ms.
                adLoader?.loadAd(acity, 120L * 1000, 2)
                acity.adBinding = null
                acity.finish()
                // The listener lookup uses poolName without !!, and a missing entry skips the
                // close callback.
                val listenerReq = AdRegistry.listeners[acity.poolName]
                listenerReq?.onAdClosed(acity.adBinding?.adUnitId ?: "")
            }
            8 -> {
                val acity = target as NativeFullscreenActivity
                // Uses one global pool and callback instead of maps keyed by pool name.
                AdManager.lastShownTime = System.currentTimeMillis()
                AdManager.nativeAdPool?.loadAd(acity, 120L * 1000, 2)
                acity?.adBinding = null
                acity?.finish()
                AdManager.adCallback?.onAdClosed(acity?.adBinding?.adUnitId ?: "")
            }
            9 -> {
                val acity = target as NativeFullscreenMultipleActivity
                val config = MultipleAdRegistry.configs[acity.poolName!!]
                config?.lastTimeShow = System.currentTimeMillis()
                val conf_1 = acity.config
                // A null config or a false flag skips the reload, but the close time is still
                // recorded and the screen still closes.
                if (conf_1?.shouldLoadWhenCloseAd == true) {
                    val adLoader = MultipleAdRegistry.loaders[acity.poolName!!]
                    adLoader?.loadAd(acity, 120L * 1000, 2)
                }
                acity.adBinding = null
                acity.finish()
                val listenerReq = MultipleAdRegistry.listeners[acity.poolName]
                listenerReq?.onAdClosed(acity.adBinding?.adUnitId ?: "")
            }
            10 -> {
                val acity = target as AirArtResultActivity
                // The report dialog reports back through a ReportCallback wrapped around the
                // result activity.
                val listener = ReportCallback(acity)
                val dialog = ReportDialog()
                dialog.callback = listener
                dialog.show(acity.c(), "ReportDialog")
            }
            11 -> {
                val dialog = target as ListenerDialog
                // Dismisses before notifying, and the listener is optional.
                dialog.dismiss()
                dialog.dismissListener?.onDismiss()
            }
            12 -> (target as LimitDialog).dismiss()
            13 -> (target as InfoDialog).dismiss()
            14 -> (target as PromptDialog).dismiss()
            15 -> {
                // Each event is logged to analytics and to logcat before the host activity is
                // driven.
                Analytics.firebaseAnalytics?.a(null,"new_video_col_click")
                Log.d("@@@XXX", "Event: new_video_col_click")
                ((target as CollectionFragment).requireActivity() as MainActivity).startNewVideo()
            }
            16 -> {
                Analytics.firebaseAnalytics?.a(null,"create_now_col_click")
                // Switches MainActivity to tab index 1 rather than starting a video.
                Log.d("@@@XXX", "Event: create_now_col_click")
                ((target as CreateFragment).requireActivity() as MainActivity).switchTab(1)
            }
            else -> {
                // Logs the same event name as type 16 but starts a new video, as type 15 does.
                Analytics.firebaseAnalytics?.a(null,"create_now_col_click")
                Log.d("@@@XXX", "Event: create_now_col_click")
                ((target as HomeFragment).requireActivity() as MainActivity).startNewVideo()
            }
        }
    }
}
