package ai.video.generator.text.video.data.local.entities

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Room row for table list_prompt; id is supplied by the caller, never generated.
 */
@Keep
@Entity(tableName = "list_prompt")
data class Prompts(
    @PrimaryKey(autoGenerate = false)
    var id: Int = 0,
    var code: String = "",
    var prompt: String = ""
): Serializable
