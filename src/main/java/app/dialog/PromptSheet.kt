/*
 * Shows the dialog_prompt_sheet layout with no listeners and cancelling turned off, so this code
 * gives the user no way to close it.
 */
package app.dialog

import ai.video.generator.text.video.R
import android.app.Dialog
import android.os.Bundle
import android.widget.RelativeLayout
import app.ui.binding.RootViewBinding

class PromptSheet : AdHolder<RootViewBinding>() {
    override fun createBinding(): RootViewBinding {
        val view = getLayoutInflater().inflate(R.layout.dialog_prompt_sheet, null, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        return RootViewBinding(view as RelativeLayout)
    }

    override fun setupViews() {
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Unlike the other dialogs here, no window gravity is set.
        this.setCancelable(false)
        return dialog
    }
}
