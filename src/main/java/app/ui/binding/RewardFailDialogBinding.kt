package app.ui.binding

import ai.video.generator.text.video.R
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding

/** Binding of dialog_reward_fail (RewardFailDialog). */
class RewardFailDialogBinding(
    private val rootView: View,
    @JvmField val closeButton: ImageView,
    @JvmField val retryButton: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): RewardFailDialogBinding {
            val root = inflater.inflate(R.layout.dialog_reward_fail, null, false)
            return RewardFailDialogBinding(root, root.findViewById(R.id.closeButton), root.findViewById(R.id.retryButton))
        }
    }
}
