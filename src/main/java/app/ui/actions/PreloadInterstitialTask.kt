package app.ui.actions

import ai.video.generator.text.video.ui.activity.MainActivity
import constants.AdConstants
import loader.AdLoader2

class PreloadInterstitialTask(private val activity: MainActivity) {
    fun run() {
        // The application context is passed so the ad load holds no reference to this activity.
        AdLoader2.loadAd(
            AdConstants.adManager,
            activity.applicationContext,
            120000L,
            2
        )
    }
}
