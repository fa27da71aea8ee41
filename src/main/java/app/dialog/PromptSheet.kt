package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.RelativeLayout
import base.ViewBindingHolder
import app.feedback.RewardFailCallback

class PromptSheet : AdHolder<RewardFailCallback>() {
    override fun createBinding(): ViewBindingHolder {
        val view = getLayoutInflater().inflate(2131558514, null, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        return RewardFailCallback(view as RelativeLayout, 3)
    }

    override fun setupViews() {
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // It is not cancelable and setupViews attaches no listeners, so it closes only when
        // dismiss is called in code. No gravity is set here.
        this.setCancelable(false)
        return dialog
    }
}
