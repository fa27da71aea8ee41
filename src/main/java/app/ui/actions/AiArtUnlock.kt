package app.ui.actions

import ai.video.generator.text.video.R
import ads.AdConstants
import app.dialog.RewardFailDialog
import app.dialog.UnlockDialog
import app.dialog.UpgradeCallback

/**
 * The AI-art screens' rewarded unlock (input, more styles, figurine): the unlock dialog's watch
 * shows the AI-art rewarded ad; an earned reward runs [onUnlocked]; a failed show runs it too when
 * [rewarded] (already earned), else offers the retry dialog. [onClosed] runs after either answer.
 */
fun BaseActivity<*>.showAiArtUnlock(rewarded: Boolean, onClosed: () -> Unit, onUnlocked: () -> Unit) {
    // The rewarded ad is fetched while the user reads the offer.
    AdConstants.AI_ART_REWARD.load(applicationContext)
    val unlock = UnlockDialog()
    unlock.listener = UpgradeCallback {
        unlock.dismissAllowingStateLoss()
        BaseActivity.showRewardAd(this, AdConstants.AI_ART_REWARD, {
            onClosed()
            onUnlocked()
        }, {
            onClosed()
            if (rewarded) onUnlocked()
            else RewardFailDialog().show(supportFragmentManager, "RewardFailDialog")
        })
    }
    unlock.show(supportFragmentManager, "UnlockImageToVideoDialog")
}
