package ai.video.generator.text.video.data.local.entities

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Room row for table style; every field is required because none has a default.
 */
@Keep
@Entity(tableName = "style")
data class Style(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    @ColumnInfo(name = "thumbnail")
    var thumb: String,
    var name: String,
    var code: Int
) : Serializable
