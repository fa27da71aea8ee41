package ai.video.generator.text.video.data.local.entities

import androidx.annotation.Keep
import java.util.Date

/**
 * createdAt defaults to construction time; videoName must always be given.
 */
@Keep
data class HistoryFeedback(
    var id: Int = 0,
    var videoName: String,
    var createdAt: Date = Date()
)
