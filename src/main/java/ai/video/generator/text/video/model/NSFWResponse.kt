package ai.video.generator.text.video.model

import androidx.annotation.Keep

/**
 * One verdict of check-input: type is "image" or "text".
 */
@Keep
class NSFWResponse {
    var isNSFW: Boolean = false
    var type: String = ""
}
