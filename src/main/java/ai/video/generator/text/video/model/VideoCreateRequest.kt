package ai.video.generator.text.video.model

import androidx.annotation.Keep

/**
 * The createVideo body: the codes of the videos asked for in one call.
 */
@Keep
data class VideoCreateRequest(val codes: List<String>)
