/*
 * Holds a reply code and a list of GenerateStatus entries from one status reply.
 */
package ai.video.generator.text.video.model

import androidx.annotation.Keep

@Keep
class GenerateStatusResponse(val code: Int, val data: ArrayList<GenerateStatus>, success: Boolean, message: String)
