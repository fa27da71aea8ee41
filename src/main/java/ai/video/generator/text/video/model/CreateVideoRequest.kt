package ai.video.generator.text.video.model

import androidx.annotation.Keep

/**
 * The text-to-video body (/api/v3/video/t2v); the snake-case names are the JSON keys, as in the
 * image-to-video form fields.
 */
@Keep
data class CreateVideoRequest(
    val prompt: String,
    val version: Int,
    val device_id: String?,
    val auto_add_logo: Int,
    val region: String,
    val videos: List<String>,
    val aspect_ratio: String,
    val ai_sound: Int
)
