package ai.video.generator.text.video.data.local.entities

import androidx.annotation.Keep
import androidx.annotation.NonNull
import java.io.Serializable

@Keep
data class HomeImagePrompt(
    var id: Int,
    @NonNull var prompt: String
) : Serializable {
    /**
     * No-argument form gives id zero and an empty prompt.
     */
    constructor() : this(0, "")
}
