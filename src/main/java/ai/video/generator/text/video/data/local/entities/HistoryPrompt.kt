/*
 * Room row for history_prompts pairing a prompt with a code string.
 */
package ai.video.generator.text.video.data.local.entities

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.annotation.NonNull
import java.io.Serializable

@Keep
@Entity(tableName = "history_prompts")
data class HistoryPrompt(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    var code: String,
    @NonNull var prompt: String
) : Serializable {
    /**
     * Id 0 lets Room assign the key on insert; both strings start empty.
     */
    constructor() : this(0, "", "")
}
