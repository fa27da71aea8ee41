package tasks

import android.app.Activity
import android.util.Log

/**
 * Kind 1 sets up the app-resume ads after the splash. No app-open ad is in this build (the
 * app-open loader app/ads/load2 stays out), so it only records that there is none to set up.
 */
class ActivityTask(private val activity: Activity, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) {
            Log.i("ads_app_resume", "no app-open ad in this build; resume ads off for " + activity.javaClass.simpleName)
        }
    }
}
