package ai.video.generator.text.video.data.local.entities

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Room row for table prompts; an id of 0 gets a generated one.
 */
@Keep
@Entity(tableName = "prompts")
data class Prompts(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var code: String = "",
    var prompt: String = ""
): Serializable
