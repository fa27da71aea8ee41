package app.dialog

import ads.AdConstants
import analytics.Analytics
import android.view.View
import app.paywall.PaywallDeepLinks
import app.ui.actions.BaseActivity
import app.util4.Logger
import image.EventNames

/**
 * PopupDialog's three controls when its `item` is the action to run (DialogClickListener's role
 * for the lambda item; type 0 primary, 1 upgrade, otherwise close). In rewardMode the primary
 * button runs the item after the rewarded ad closes, or at once when the ad failed to load.
 */
class PopupClickListener(val dialog: PopupDialog, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                if (!dialog.isCompact) {
                    Logger.trackEventWithLog("EVENT_TOKEN", "trackingAdjustEvent: token --> ", EventNames.VIEW_RW_T2V, "message")
                }
                val activity = dialog.requireActivity()
                dialog.dismiss()
                Analytics.logEvent("RV_popup_click", null)
                val item = dialog.item ?: return
                if (dialog.rewardMode && activity is BaseActivity<*>) {
                    BaseActivity.showRewardAd(activity, AdConstants.rewardedPlacement, item, item)
                } else {
                    item()
                }
            }

            // The paywall opens over the popup, which stays open.
            1 -> {
                Analytics.logEvent("RV_upgrade_popup_click", null)
                PaywallDeepLinks.open(dialog.requireActivity(), null) { it.putExtra("from", "reward_popup") }
            }

            else -> dialog.dismiss()
        }
    }
}
