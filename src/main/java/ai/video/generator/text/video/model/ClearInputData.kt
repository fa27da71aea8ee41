/*
 * Event payload whose eventName defaults to "ClearData", so constructing it with no arguments
 * names that event.
 */
package ai.video.generator.text.video.model

import androidx.annotation.Keep

@Keep
data class ClearInputData(
    val eventName: String = "ClearData",
)
