package ai.video.generator.text.video.data.local.entities

import androidx.annotation.Keep
import androidx.annotation.NonNull
import java.io.Serializable

@Keep
data class HistoryPrompt(
    var id: Int,
    var code: String,
    @NonNull var prompt: String
) : Serializable {
    /**
     * No-argument form gives id zero and empty code and prompt.
     */
    constructor() : this(0, "", "")
}
