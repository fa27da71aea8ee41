package ai.video.generator.text.video.data.local.entities

import androidx.annotation.Keep
import androidx.room.Ignore
import app.data.AppPreferences
import java.io.Serializable

/**
 * An inspiration item; no database table holds it (the inspiration table of old versions is not
 * part of the current schema).
 */
@Keep
data class Inspiration(
    var id: Int = 0,
    var style_code: Int = 0,
    var url: String = "",
    var thumb: String = "",
    var prompt: String = ""
): Serializable{
    // The app-open date is appended as a query parameter so cached media is refreshed
    @Ignore
    fun getThumbPath(): String {
        return thumb + "?v=" + AppPreferences.preferences.getString("date_open_app","")
    }

    @Ignore
    fun getVideoPath(): String {
        // With no stored date the result ends in "?v=", so the query string is still appended.
        return url + "?v=" + AppPreferences.preferences.getString("date_open_app","")
    }

}
