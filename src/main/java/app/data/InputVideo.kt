/*
 * Settings for one video request, defaulting to ratio auto, aiSound 0 and text-to-video off.
 */
package app.data

import java.io.Serializable

data class InputVideo(
    var prompt: String = "",
    var aiSound: Int = 0,
    var ratio: String = "auto",
    var uri: String = "",
    var imagePath: String = "",
    var isTextToVideo: Boolean = false
) : Serializable
