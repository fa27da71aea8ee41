/*
 * Handles clicks on a PopupDialog's controls, with type choosing the branch: 0 dismisses and
 * starts a reward flow, 1 opens the paywall, and any other value only dismisses. Branches 0 and 1
 * both send an analytics event and a debug log, then route on dialog.item's kind. Kind 9 targets a
 * DetailActivity, 10 an InspirationDetailActivity, 11 a GalleryFragment, and any other kind a
 * HomeFragment2. The target is cast to that type, so a target that doesn't match its kind throws
 * ClassCastException.
 */
package app.dialog

import ads.AdConstants
import ai.video.generator.text.video.ui.activity.DetailActivity
import ai.video.generator.text.video.ui.activity.InspirationDetailActivity
import analytics.Analytics
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import image.EventNames
import app.home.GalleryFragment
import fragments.GalleryPaywallAction
import app.home.GenerateActionHandler
import app.home.HomeFragment2
import app.video.lambdas.DatabaseAndPaywallLambda
import app.paywall.PaywallDeepLinks
import app.tasks2.ActionRunnable
import app.util4.Logger
import app.ui.actions.ActivityAction
import ui.BaseActivity
import app.ui.actions.DeferredRewardAction
import app.ui.actions.InspirationPlayerToggle

class DialogClickListener(val dialog: PopupDialog, val type: Int) :
    View.OnClickListener {
    // 0: primary button, 1: upgrade text, otherwise the close icon
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // The tracking event is skipped when the popup is in compact mode.
                if (dialog.isCompact == false) {
                    Logger.trackEventWithLog(
                        "EVENT_TOKEN",
                        "trackingAdjustEvent: token --> ",
                        EventNames.VIEW_RW_T2V,
                        "message"
                    )
                }
                // Dismisses before the analytics and routing steps, so the popup is already
                // closing when they run.
                dialog.dismiss()

                val analytics = Analytics.firebase
                // With no analytics instance the event is dropped, but the debug log below still
                // prints.
                if (analytics != null) {
                    analytics.a(null, "RV_popup_click")
                }
                Log.d("@@@XXX", "Event: " + "RV_popup_click")

                val item = dialog.item
                // A null item ends the click after the dismiss and the event.
                if (item != null) {
                    when (item.kind) {
                        // Both activity kinds call showRewardedAd with the same placement and
                        // trailing arguments. They differ only in the action objects built around
                        // the target.
                        9 -> BaseActivity.showRewardedAd(
                            item.target as DetailActivity,
                            AdConstants.rewardedPlacement,
                            ActivityAction(
                                item.target as DetailActivity,
                                7
                            ),
                            DeferredRewardAction(
                                item.flag,
                                item.target as DetailActivity,
                                1
                            ),
                            null,
                            null,
                            56
                        )

                        10 -> BaseActivity.showRewardedAd(
                            item.target as InspirationDetailActivity,
                            AdConstants.rewardedPlacement,
                            InspirationPlayerToggle(item.target as InspirationDetailActivity, 1),
                            DeferredRewardAction(
                                item.flag,
                                item.target as InspirationDetailActivity,
                                2
                            ),
                            null,
                            null,
                            56
                        )

                        // Fragment kinds post an ActionRunnable to the main thread 200 ms later
                        // instead of running it now, so it runs after this click handler has
                        // returned.
                        11 -> Handler(Looper.getMainLooper()).postDelayed(
                            ActionRunnable(item.target as GalleryFragment, item.flag, 3), 200
                        )

                        else -> Handler(Looper.getMainLooper()).postDelayed(
                            ActionRunnable(item.target as HomeFragment2, item.flag, 4), 200
                        )
                    }
                }
            }

            // This branch does not call dismiss itself, unlike branch 0.
            1 -> {
                val analytics = Analytics.firebase
                if (analytics != null) {
                    analytics.a(null, "RV_upgrade_popup_click")
                }
                Log.d("@@@XXX", "Event: " + "RV_upgrade_popup_click")

                val item = dialog.item
                if (item != null) {
                    when (item.kind) {
                        9 -> PaywallDeepLinks.open(
                            item.target as DetailActivity,
                            null,
                            DatabaseAndPaywallLambda(21)
                        )

                        10 -> PaywallDeepLinks.open(
                            item.target as InspirationDetailActivity,
                            null,
                            DatabaseAndPaywallLambda(24)
                        )

                        11 -> {
                            // Fragments pass their hosting activity to the paywall through
                            // requireActivity, which throws if the fragment is not attached.
                            val gallery = (item.target as GalleryFragment)
                            val activity = (item.target as GalleryFragment).requireActivity()
                            PaywallDeepLinks.open(
                                activity,
                                null,
                                GalleryPaywallAction(gallery, 6)
                            )
                            // The flag is set as soon as the paywall is requested, whatever the
                            // paywall's outcome.
                            gallery.upgradeRequested = true
                        }

                        else -> {
                            // Same as the gallery case, except no flag is set on the fragment.
                            val activity = (item.target as HomeFragment2).requireActivity()
                            PaywallDeepLinks.open(
                                activity,
                                null,
                                GenerateActionHandler(item.target as HomeFragment2, 6)
                            )
                        }
                    }
                }
            }

            else -> dialog.dismiss()
        }
    }
}
