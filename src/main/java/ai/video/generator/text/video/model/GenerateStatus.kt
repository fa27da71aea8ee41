package ai.video.generator.text.video.model

import androidx.annotation.Keep

/**
 * Empty-string defaults mean an unfinished job can be told apart by a blank url.
 */
@Keep
class GenerateStatus {
    var code: Int = 0
    var jobId: String = ""
    var url: String = ""
    var message: String = ""
}
