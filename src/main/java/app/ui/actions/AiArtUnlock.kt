package app.ui.actions

import ai.video.generator.text.video.R
import ads.AdConstants
import app.dialog.RetryCallback
import app.dialog.RewardFailDialog
import app.dialog.UnlockDialog
import app.dialog.UpgradeCallback

/**
 * The AI-art screens' rewarded unlock (input, more styles, figurine): the unlock dialog's watch
 * shows the AI-art rewarded ad; an earned reward runs [onUnlocked]; a failed show runs it too when
 * [rewarded] (already earned), else offers the retry dialog, whose retry shows the ad again.
 * [onClosed] runs after either answer.
 */
fun BaseActivity<*>.showAiArtUnlock(rewarded: Boolean, onClosed: () -> Unit, onUnlocked: () -> Unit) {
    // The rewarded ad is fetched while the user reads the offer.
    AdConstants.AI_ART_REWARD.load(applicationContext)
    val unlock = UnlockDialog()
    unlock.listener = UpgradeCallback {
        unlock.dismissAllowingStateLoss()
        watchAiArtReward(rewarded, onClosed, onUnlocked)
    }
    unlock.show(supportFragmentManager, "UnlockImageToVideoDialog")
}

/** Shows the AI-art rewarded ad; RewardFailDialog's retry shows it again for the same unlock. */
private fun BaseActivity<*>.watchAiArtReward(rewarded: Boolean, onClosed: () -> Unit, onUnlocked: () -> Unit) {
    BaseActivity.showRewardAd(this, AdConstants.AI_ART_REWARD, {
        onClosed()
        onUnlocked()
    }, {
        onClosed()
        if (rewarded) onUnlocked()
        else RewardFailDialog().apply { listener = RetryCallback { watchAiArtReward(rewarded, onClosed, onUnlocked) } }
            .show(supportFragmentManager, "RewardFailDialog")
    })
}
