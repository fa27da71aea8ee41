/*
 * Redeem check result holding a success flag and a message, which default to false and empty.
 */
package ai.video.generator.text.video.model

import androidx.annotation.Keep

@Keep
data class CheckRedeemResponse(
    val success: Boolean = false,
    val message: String = "",
)
