package ai.video.generator.text.video.data.local.entities

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.annotation.NonNull
import java.io.Serializable

@Keep
@Entity(tableName = "home_image_prompt")
data class HomeImagePrompt(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    @NonNull var prompt: String
) : Serializable {
    /**
     * No-argument form gives id zero and an empty prompt.
     */
    constructor() : this(0, "")
}
