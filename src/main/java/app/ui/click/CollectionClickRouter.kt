package app.ui.click

import ai.video.generator.text.video.ui.activity.MainActivity
import analytics.Analytics
import android.util.Log
import android.view.View
import app.home.CollectionFragment
import app.home.CreateFragment
import app.home.HomeFragment

/**
 * The collection's buttons: the app role of the R8-merged ClickRouter.kt (its other branches are
 * Media3 player-settings and ad-SDK internals), which stays out of the build. type 15: the
 * collection's new-video button; 16: the image list's "create now" (AI-art tab); any other type:
 * the video list's "create now" (a new video).
 */
class ClickRouter(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            15 -> {
                Analytics.logEvent("new_video_col_click", null)
                Log.d("@@@XXX", "Event: new_video_col_click")
                ((target as CollectionFragment).requireActivity() as MainActivity).startNewVideo()
            }
            16 -> {
                Analytics.logEvent("create_now_col_click", null)
                Log.d("@@@XXX", "Event: create_now_col_click")
                ((target as CreateFragment).requireActivity() as MainActivity).switchTab(1)
            }
            else -> {
                Analytics.logEvent("create_now_col_click", null)
                Log.d("@@@XXX", "Event: create_now_col_click")
                ((target as HomeFragment).requireActivity() as MainActivity).startNewVideo()
            }
        }
    }
}
