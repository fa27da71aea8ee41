package app.ui.actions

import ai.video.generator.text.video.ui.activity.AirArtResultActivity

/** After AirArtResultLoader.load found the newest image: the result screen shows it (main thread). */
class AirArtResultShower(private val activity: AirArtResultActivity) {
    fun show() = activity.showResult()
}

/** After AirArtResultRefresher re-read the screen's image: the result screen shows it (main thread). */
class AirArtResultUpdater(private val activity: AirArtResultActivity) {
    fun update() = activity.showResult()
}
