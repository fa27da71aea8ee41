package ai.video.generator.text.video.data.local.entities

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Room row for table surprise; style_code has no default.
 */
@Keep
@Entity(tableName = "surprise")
data class Surprise(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    var style_code: Int,
    var prompt: String
): Serializable
