/*
 * Holds the nine text fields that describe an action figure request and turns them into a JSON
 * string.
 */
package ai.video.generator.text.video.model

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
data class ActionFigureInputData(
    val name: String,
    val gender: String,
    val describe: String,
    val aboutHair: String,
    val nameOnTop: String,
    val describeOnTop: String,
    val clothing: String,
    val supportingItem: String,
    val brand: String
) {
    fun toJson(): String = Gson().toJson(this)!!
}
