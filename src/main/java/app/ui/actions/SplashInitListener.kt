package app.ui.actions

import ai.video.generator.text.video.ui.activity.SplashActivity
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.firebase.perf.metrics.Trace
import app.ads2.SplashInitTask

class SplashInitListener(
    private val startTime: Long,
    private val activity: SplashActivity,
    private val trace: Trace,
) : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        // The follow-up work is posted to the UI thread, with the start time and trace handed to
        // SplashInitTask.
        activity.runOnUiThread(
            SplashInitTask(
                startTime,
                activity,
                trace
            )
        )
    }
}
