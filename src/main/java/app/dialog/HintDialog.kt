package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import base.ViewBindingHolder
import app.ui.binding.RelativeBinding
import app.ui.click.ClickRouter
import viewfinder.ChildViews

/**
 * Single-view hint dialog whose body click goes through ClickRouter case 14.
 */
class HintDialog : AdHolder<RelativeBinding>() {
    override fun createBinding(): ViewBindingHolder {
        val view = getLayoutInflater().inflate(2131558516, null, false)
        // The body layout is the only required child. If it is missing, inflation fails with its
        // resource name.
        val bodyLayout: LinearLayout? = ChildViews.find(2131361979, view)
        if (bodyLayout == null) {
            val resourceName = view.getResources().getResourceName(2131361979)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return RelativeBinding(view as RelativeLayout, bodyLayout)
    }

    override fun setupViews() {
        getBinding().bodyLayout.setOnClickListener(
            ClickRouter(
                this,
                14
            )
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back and outside taps close it as well, without running ClickRouter case 14.
        this.setCancelable(true)
        dialog.getWindow()!!.setGravity(17)
        return dialog
    }
}
