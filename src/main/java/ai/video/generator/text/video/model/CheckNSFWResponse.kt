/*
 * Response carrying a list of NSFWResponse entries, with success defaulting to false and message
 * to empty.
 */
package ai.video.generator.text.video.model

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class CheckNSFWResponse(
    val code: Int,
    var success: Boolean = false,
    val data: ArrayList<NSFWResponse>,
    var message: String = ""
)
