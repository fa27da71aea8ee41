package app.ui.actions

import ai.video.generator.text.video.ui.activity.AirArtInputActivity

/**
 * Kotlin form of AirArtInputFinishTask.java (a decompiled coroutine body on renamed stdlib types
 * that stays out of the build): it only forwards to the input screen's handleFinish.
 */
class AirArtInputFinishTask(private val activity: AirArtInputActivity) {
    fun run() = activity.handleFinish()
}
