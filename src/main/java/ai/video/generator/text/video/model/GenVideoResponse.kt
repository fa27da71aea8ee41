/*
 * Wraps one GenVideo with a result code and a message that defaults to empty.
 */
package ai.video.generator.text.video.model

import androidx.annotation.Keep

@Keep
data class GenVideoResponse(
    val code: Int,
    val message: String = "",
    val data: GenVideo
)
