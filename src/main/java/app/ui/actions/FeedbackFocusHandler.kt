package app.ui.actions

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.FeedbackActivity
import android.view.View
import databinding.FeedbackViewHolder

/** The feedback input's focus handler (index 0 of FocusChangeHandler). */
class FeedbackFocusHandler(private val activity: FeedbackActivity) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // The container background follows focus: highlighted while editing and plain once
        // focus leaves.
        if (hasFocus) {
            val binding = checkNotNull(activity.binding) as FeedbackViewHolder
            binding.inputContainer.setBackgroundResource(R.drawable.bg_fill_imagine_primary_20_radius20)
        } else {
            val binding = checkNotNull(activity.binding) as FeedbackViewHolder
            binding.inputContainer.setBackgroundResource(R.drawable.bg_fill_purple_80_radius20)
        }
    }
}
