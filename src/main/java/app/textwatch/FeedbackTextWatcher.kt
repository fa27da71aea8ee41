package app.textwatch

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.FeedbackActivity
import android.text.Editable
import android.text.TextWatcher
import databinding.FeedbackViewHolder

/** The feedback text's watcher (kind 3 of FieldTextWatcher): input background, clear icon and counter. */
class FeedbackTextWatcher(private val activity: FeedbackActivity) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val feedbackActivity = activity
        val binding = feedbackActivity.binding!!
        // Non-empty text changes the background; empty text changes the clear icon.
        // Neither branch undoes the other.
        if ((binding as FeedbackViewHolder).inputField.text.toString().length > 0) {
            val binding2 = feedbackActivity.binding!!
            (binding2 as FeedbackViewHolder).inputBackground.setBackgroundResource(R.drawable.feedback_input_filled)
        } else {
            val binding3 = feedbackActivity.binding!!
            (binding3 as FeedbackViewHolder).clearIcon.setImageResource(R.drawable.ic_clear_input)
        }
        // Read again as nullable, so the counter update is skipped once binding is gone;
        // shows e.g. "42/500".
        val activityBinding = feedbackActivity.binding
        val binding4 = activityBinding as FeedbackViewHolder?
        if (binding4 != null) {
            val textView = binding4.counterText
            if (textView != null) {
                val binding5 = activityBinding as FeedbackViewHolder?
                textView.setText("${binding5?.inputField?.text.toString().length}/500")
            }
        }
    }
}
