/*
 * Room row for ai_image_gen recording one image job: prompt, type, source URI, local path, integer
 * status, job id, result URL, code and a creation time.
 */
package ai.video.generator.text.video.data.local.entities

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.annotation.NonNull
import java.io.Serializable
import java.util.Date

@Keep
@Entity(tableName = "ai_image_gen")
data class AIImageGen(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    @NonNull var prompt: String,
    @NonNull var type:String,
    @NonNull var imageUri: String,
    @NonNull var localPath: String,
    @NonNull var status: Int,
    @NonNull var jobId: String,
    @NonNull var time: Date = Date(),
    @NonNull var urlResult: String,
    @NonNull var code: String
) : Serializable {
    /**
     * No-arg constructor: id 0 lets Room assign the key on insert, and time is the moment of
     * construction.
     */
    constructor() : this(0, "", "", "", "", 0, "", Date(), "", "")
}
