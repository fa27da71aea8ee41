/*
 * Callback whose where code decides how params is read. With where 0 it is a View, and the stored
 * redeem code picks between a RedeemDialog and an UploadDialogFragment, each wired to a
 * RedeemAction. With any other where it is an Int index that opens FeedbackActivity or the store
 * page. Both branches return Unit.
 */
package app.home

import android.content.Intent
import android.view.View
import ai.video.generator.text.video.ui.activity.FeedbackActivity
import app.data.AppPreferences
import app.dialog.RedeemDialog
import app.dialog.UploadDialogFragment
import app.util.openStorePage

class SettingsItemAction(private val settingsFragment: PremiumBannerFragment,private val where: Int) : (Any) -> Any {
    override fun invoke(params: Any): Any {
        when (where){
            0 -> {
                // With where 0 the caller must pass a View, and the cast is its only use.
                val view = params as View
                // A missing or null stored code counts as empty, so only a non-empty saved code
                // leads to the redeem dialog.
                val redeemCode = AppPreferences.preferences.getString("redeem_code","") ?: ""
                if(redeemCode.isNotEmpty()){
                    RedeemDialog().apply {
                        this.onRedeem = RedeemAction(this@SettingsItemAction.settingsFragment, 0)
                    }.show(this@SettingsItemAction.settingsFragment.parentFragmentManager, "RemoveRedeemCodeDialog")
                }else{
                    UploadDialogFragment().apply {
                        this.onDone = RedeemAction(this@SettingsItemAction.settingsFragment, 1)
                    }.show(
                        this@SettingsItemAction.settingsFragment.parentFragmentManager,
                        "RedeemCodeDialog"
                    )
                }
                return Unit
            }
            else -> {
                val index = params as Int
                // Example: indexes 3, 0 or any negative value open feedback, and 4 or higher open
                // the store page.
                if (index<4){
                    settingsFragment.startActivity(Intent(settingsFragment.requireContext(), FeedbackActivity::class.java))
                }else{
                    openStorePage(settingsFragment.requireContext())
                }
                return Unit
            }
        }
    }
}
