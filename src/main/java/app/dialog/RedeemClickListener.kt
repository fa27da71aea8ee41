/*
 * Action 0 closes the redeem dialog; any other action clears the stored redeem_code, notifies the
 * application, closes the dialog and then runs onRedeem.
 */
package app.dialog

import ai.video.generator.text.video.SoliText2VideoApplication
import android.view.View
import app.data.AppPreferences
import androidx.core.content.edit

/** 兑换弹窗按钮事件。 */
class RedeemClickListener(private val dialog: RedeemDialog, private val action: Int) : (View) -> Unit {
    override operator fun invoke(p1: View) {
    when (action) {
        0 -> {
        dialog.dismissSafely()
        return
        }

        else -> {
        AppPreferences.preferences.edit {
            // Stored as an empty string, so the next RedeemDialog shows an empty code.
            putString("redeem_code", "")
        }
        val application = SoliText2VideoApplication.instance.get()!! as SoliText2VideoApplication
        SoliText2VideoApplication.onRedeemed()
        dialog.dismissSafely()
        dialog.onRedeem?.invoke()
        return
        }
    }
    }
}
