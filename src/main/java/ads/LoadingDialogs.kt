package ads

import ai.video.generator.text.video.R
import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** The "loading ad" dialog shown just before a full-screen ad. */
object LoadingDialogs {
    /** Builds and shows the dialog; the caller dismisses it. */
    fun create(activity: Activity, text: String = activity.getString(R.string.ads_loading)): Dialog {
        val dialog = Dialog(activity)
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(activity))
            addView(TextView(activity).apply { this.text = text; gravity = Gravity.CENTER })
        }
        dialog.setContentView(content)
        dialog.setCancelable(false)
        if (!activity.isFinishing && !activity.isDestroyed) dialog.show()
        return dialog
    }
}
