package extensions

import android.view.View

/** The inspiration feed's retry view: a tap on [view] runs [handler]. */
object DownloadCompleteAction {
    fun observe(view: View, handler: View.OnClickListener) = view.setOnClickListener(handler)
}
