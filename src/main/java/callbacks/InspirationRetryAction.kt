package callbacks

import android.app.Activity
import app.dialog.UpgradeCallback
import app.paywall.PaywallDeepLinks

/**
 * The unlock dialog's upgrade callback on a screen (kind 3: the detail screen's volume lock): the
 * upgrade button opens the paywall over [target]. The role of the R8-merged
 * ads.callback.InspirationRetryAction.onUpgrade, which stays out.
 */
class InspirationRetryAction(@JvmField val target: Activity, val kind: Int) : UpgradeCallback {
    override fun onUpgrade() {
        PaywallDeepLinks.launchPaywall(target, null) { it.putExtra("from", "detail_unlock") }
    }
}
