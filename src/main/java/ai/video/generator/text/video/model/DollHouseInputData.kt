/*
 * Carries a name, figure and occupation, and toJson turns them into one JSON string through Gson,
 * keyed by the property names.
 */
package ai.video.generator.text.video.model

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
data class DollHouseInputData(val name: String, val theFigure: String, val occupation: String) {
    fun toJson(): String {
        return Gson().toJson(this)
    }
}
