package app.home

import tasks.ActivityTask

/**
 * The settings tab's role (kind 14) of the R8-merged app/ui/actions/DelayedUiAction.kt, posted by
 * [RedeemAction] after a redeem code was removed: the app-resume ads are set up again for the now
 * free user, as the splash sets them up (tasks.ActivityTask kind 1).
 */
class ResumeAdsAction(private val fragment: PremiumBannerFragment, private val kind: Int) : Runnable {
    override fun run() {
        // requireActivity throws if the fragment is detached by the time this runs.
        if (kind == 14) ActivityTask(fragment.requireActivity(), 1).run()
    }
}
