/*
 * Mutable response whose defaults are zero, false, an empty message and an empty Limit.
 */
package ai.video.generator.text.video.model

import androidx.annotation.Keep

@Keep
class CheckLimit(
    var code: Int = 0,
    var success: Boolean = false,
    var message: String = "",
    var data: Limit = Limit()
)
