/*
 * Reacts to focus changes on prompt inputs in three fragments. When the input gains focus, the
 * custom and edit prompt fragments stop their background work, and the custom one switches its
 * header to the selected outline. When the input loses focus, the keyboard is hidden, and the
 * custom one restores its filled header.
 */
package app.ui.actions

import ai.video.generator.text.video.R
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.ui.binding.EmptyStateBinding
import fragments.CustomPromptFragment
import fragments.PromptEditFragment
import fragments.RewardPromptFragment

/**
 * The index picks the target type: 1 CustomPromptFragment, 2 RewardPromptFragment, and anything
 * else PromptEditFragment (the feedback screen's, once index 0, is FeedbackFocusHandler).
 */
class FocusChangeHandler(
    private val target: Any,
    private val index: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        val b = target
        when (index) {
            1 -> {
                val fragment = b as CustomPromptFragment
                if (hasFocus) {
                    fragment.stopObserving()
                    val binding = checkNotNull(fragment.binding) as EmptyStateBinding
                    binding.headerLayout.setBackgroundResource(R.drawable.bg_stroke_selected)
                } else {
                    fragment.hideKeyboard(view)
                    val binding = checkNotNull(fragment.binding) as EmptyStateBinding
                    binding.headerLayout.setBackgroundResource(R.drawable.bg_fill_purple_80_radius20)
                }
            }
            2 -> {
                // Only a loss of focus matters here, and closing the keyboard needs the view's
                // window token, so a null view is skipped.
                if (view != null && !hasFocus) {
                    val fragment = b as RewardPromptFragment
                    // "input_method" is the string value of Context.INPUT_METHOD_SERVICE.
                    val object2 = fragment.requireActivity().getSystemService("input_method") as InputMethodManager
                    object2.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
            else -> {
                val fragment = b as PromptEditFragment
                if (hasFocus) {
                    fragment.cancelJobs()
                } else {
                    fragment.hideKeyboard(view)
                }
            }
        }
    }
}
