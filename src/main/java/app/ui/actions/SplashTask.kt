package app.ui.actions

import ads.AdConstants
import ads.AdSettings
import app.ads.AdState
import ai.video.generator.text.video.ui.activity.MainActivity
import ai.video.generator.text.video.ui.activity.SplashActivity
import android.content.Intent
import app.ads3.AdListener2

// mode 0 opens the main screen, 1 loads the placement ad, anything else preloads the native ad pool
class SplashTask(
    private val activity: SplashActivity,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val a = activity
                val intent = Intent(a, MainActivity::class.java)
                intent.putExtra("isFromSplash", true)
                a.startActivity(intent)
                // The splash's pending init and data jobs are cancelled once MainActivity has been
                // started, before this activity finishes.
                a.initJob?.cancel(null)
                a.dataJob?.cancel(null)
                AdState.reset()
                a.finish()
            }

            1 -> {
                val applicationContext = activity.applicationContext
                val callback = AdListener2(9)
                // With no placement ad configured, nothing loads and this callback is never used.
                AdSettings.placementAd?.load(applicationContext, listener = callback)
            }

            else -> {
                // The application context is passed, so the pool keeps no reference to the splash
                // activity.
                AdConstants.nativeAdPool.load(
                    activity.applicationContext,
                    120000L,
                    2
                )
            }
        }
    }

    /** As the splash callback (mode 2): the splash is over, open the next screen (once). */
    fun onFinish(adUnitId: String) {
        activity.openNextScreen()
    }

    /** As the splash callback: no splash ad will show. */
    fun onNoAd() {
        android.util.Log.i("ads_splash", "no splash ad")
    }
}
