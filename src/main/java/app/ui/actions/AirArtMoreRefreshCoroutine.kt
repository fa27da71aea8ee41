package app.ui.actions

import ai.video.generator.text.video.ui.activity.AirArtMoreActivity

/** After LoadTrendingImage found the style's template: the More screen shows it (main thread). */
class AirArtMoreRefreshCoroutine(private val activity: AirArtMoreActivity) {
    fun run() = activity.handleFinish()
}
