/*
 * Holds a prompt plus an image's uri and path, held in memory by AppPreferences.imageToVideo.
 */
package app.data

import java.io.Serializable

data class ImageToVideo(
    var prompt: String = "",
    var uri: String = "",
    var imagePath: String = "",
) : Serializable
