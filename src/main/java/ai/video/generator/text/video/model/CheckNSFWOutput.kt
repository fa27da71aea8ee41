/*
 * Response wrapping a single NSFWOutputResponse, with success defaulting to false and message to
 * empty.
 */
package ai.video.generator.text.video.model

import androidx.annotation.Keep

@Keep
data class CheckNSFWOutput(
    val code: Int,
    var success: Boolean = false,
    val data: NSFWOutputResponse,
    var message: String = ""
)
