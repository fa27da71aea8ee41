/*
 * Holds a creation reply's code, key and type, each zero or empty by default.
 */
package ai.video.generator.text.video.model

import androidx.annotation.Keep

@Keep
data class CreateVideoResponse(
    val code: Int = 0,
    val key: String = "",
    val type: Int = 0
)
