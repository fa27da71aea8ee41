package callbacks

import ai.video.generator.text.video.ui.activity.InspirationDetailActivity
import app.dialog.UpgradeCallback
import app.paywall.PaywallDeepLinks

/** The inspiration feed's unlock dialog (kind 10): its upgrade button opens the paywall. */
class UnlockListener(val activity: InspirationDetailActivity, val isVideo: Boolean, val kind: Int) : UpgradeCallback {
    override fun onUpgrade() {
        PaywallDeepLinks.launchPaywall(activity, null) { it.putExtra("from", "inspiration_unlock") }
    }
}
