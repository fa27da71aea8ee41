/*
 * A non-cancellable dialog that inflates its own binding and, when message is non-empty, puts that
 * text into messageText.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import app.ui.binding.AiArtGenDialogBinding

/**
 * 显示提示文案的不可取消弹窗。
 */
class AiArtGenDialog : AdHolder<AiArtGenDialogBinding>() {
    /** 当前提示文案，空时使用布局默认文案。 */
    val message: String = ""

    override fun createBinding(): AiArtGenDialogBinding {
        return AiArtGenDialogBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        if (message.isNotEmpty()) {
            binding.messageText.text = message
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Set to false so a back press or an outside tap cannot close the dialog; it must be
        // dismissed from code.
        isCancelable = false
        return dialog
    }
}
