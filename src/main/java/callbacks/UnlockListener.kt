package callbacks

import ads.AdConstants
import ai.video.generator.text.video.ui.activity.InspirationDetailActivity
import app.dialog.UnlockDialog
import app.dialog.UpgradeCallback
import app.ui.actions.BaseActivity
import app.ui.actions.InspirationPlayerToggle

/**
 * The inspiration feed's unlock dialog (kind 10): closes the dialog, shows the rewarded ad and then
 * downloads the page's video (InspirationPlayerToggle mode 1); as the video screen's save does, an
 * ad that can't be shown still lets the download run.
 */
class UnlockListener(val activity: InspirationDetailActivity, val isVideo: Boolean, val kind: Int) : UpgradeCallback {
    override fun onUpgrade() {
        (activity.supportFragmentManager.findFragmentByTag("UnlockDialog") as UnlockDialog?)?.dismissAllowingStateLoss()
        val download = InspirationPlayerToggle(activity, 1)
        BaseActivity.showRewardAd(activity, AdConstants.rewardedPlacement, download, download)
    }
}
