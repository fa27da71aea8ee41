package ai.video.generator.text.video.data.local.entities

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.data.AppPreferences
import java.io.Serializable

/**
 * Room row for table list_inspiration; ids come from the source data since autoGenerate is false,
 * so inserting a duplicate id follows the DAO's conflict strategy.
 */
@Keep
@Entity(tableName = "list_inspiration")
data class Inspiration(
    @PrimaryKey(autoGenerate = false)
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
