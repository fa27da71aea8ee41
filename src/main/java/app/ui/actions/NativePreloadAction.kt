package app.ui.actions

import ads.AdConstants
import ads.AdsController
import ai.video.generator.text.video.ui.activity.IntroActivity
import ai.video.generator.text.video.ui.activity.LanguageActivity

/**
 * The native-ad preloads that the R8-merged DelayedUiAction posts for two screens (its kinds 5
 * and 6, same arguments): 5, the intro, loads the full-screen native pool (the code's
 * AdManager.nativeAdPool); 6, the language screen, loads its native pool (the code's
 * AdConstants.languageAd). A switched-off pool (premium user) loads nothing.
 */
class NativePreloadAction(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            5 -> AdsController.adPool?.load(target as IntroActivity, 120000L, 2)
            else -> AdConstants.languageNative.load(target as LanguageActivity, 120000L, 2)
        }
    }
}
