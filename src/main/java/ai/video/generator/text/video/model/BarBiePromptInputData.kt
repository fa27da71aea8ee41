/*
 * Carries the character, toy name and accessories for a prompt and serializes them to JSON with
 * Gson.
 */
package ai.video.generator.text.video.model

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
data class BarBiePromptInputData(
    val character: String,
    val toyName: String,
    val accessories: String
) {
    fun toJson(): String = Gson().toJson(this)!!
}
