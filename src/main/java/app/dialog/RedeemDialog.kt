/*
 * A cancellable, centred dialog that shows the redeem code saved in preferences and routes its
 * cancel and submit buttons through RedeemClickListener actions 0 and 1.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import app.data.AppPreferences
import app.home.RedeemAction
import app.ui.binding.RedeemDialogBinding
import app.utils.setOnClick

/**
 * 兑换流程弹窗。
 */
class RedeemDialog : AdHolder<RedeemDialogBinding>() {
    /** 用户确认兑换成功后的回调。 */
    var onRedeem: RedeemAction? = null

    override fun createBinding(): RedeemDialogBinding {
        return RedeemDialogBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        val prefs = AppPreferences.preferences

        // 显示本地保存的兑换码。
        val code = prefs.getString("redeem_code", "") ?: ""
        // A missing key falls back to an empty string, so the text view is cleared rather than
        // left at its layout default.
        binding.codeText.text = code

        // 取消按钮
        binding.cancelButton.setOnClick(RedeemClickListener(this, 0))

        // 订阅按钮
        binding.submitButton.setOnClick(RedeemClickListener(this, 1))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        isCancelable = true
        dialog.window?.setGravity(Gravity.CENTER)
        return dialog
    }
}
