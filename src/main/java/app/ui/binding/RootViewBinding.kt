package app.ui.binding

import android.view.View
import androidx.viewbinding.ViewBinding

/** Binding of a dialog layout whose code uses only the root view. */
class RootViewBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView
}
