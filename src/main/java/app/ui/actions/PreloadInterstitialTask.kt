/*
 * Asks the shared ad manager to load, passing the application context with the fixed values
 * 120000L and 2.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.MainActivity
import ads.AdConstants

class PreloadInterstitialTask(private val activity: MainActivity) {
    fun run() {
        AdConstants.adManager.load(
            activity.applicationContext,
            120000L,
            2
        )
    }
}
