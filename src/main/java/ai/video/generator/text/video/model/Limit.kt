/*
 * Gives whether a request is allowed, its remaining and total counts, and retry_after, all false
 * or zero by default.
 */
package ai.video.generator.text.video.model

import androidx.annotation.Keep

@Keep
class Limit(
    var allowed: Boolean = false,
    var remaining: Int = 0,
    var total_limit: Int = 0,
    var retry_after: Int = 0
)
