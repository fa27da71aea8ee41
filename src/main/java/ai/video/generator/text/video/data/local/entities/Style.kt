package ai.video.generator.text.video.data.local.entities

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Room row for table list_style; every field is required because none has a default.
 */
@Keep
@Entity(tableName = "list_style")
data class Style(
    @PrimaryKey(autoGenerate = false)
    var id: Int,
    var thumb: String,
    var name: String,
    var code: Int
) : Serializable
