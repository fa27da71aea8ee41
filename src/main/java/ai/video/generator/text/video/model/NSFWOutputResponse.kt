/*
 * Holds an NSFW check's flag, false by default, together with a message string.
 */
package ai.video.generator.text.video.model

import androidx.annotation.Keep

@Keep
class NSFWOutputResponse {
    var isNSFW: Boolean = false
    var message: String = ""
}
