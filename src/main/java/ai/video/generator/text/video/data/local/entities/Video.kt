/*
 * Stores one generation record in the Room table video, with its status codes kept as companion
 * constants. A record counts as AI art when its code matches an AiArtStyle entry, and as a video
 * when its file has an mp4 extension. mergeDataToAIArt copies the record into an AIImageGen,
 * resolving type and code through mergerCodeToTypeAIArt against a supplied TrendingAIImage list.
 */
package ai.video.generator.text.video.data.local.entities

import aiart.AiArtStyle
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.File
import java.io.Serializable
import java.util.Date

@Keep
@Entity(tableName = "video")
data class Video(
    @PrimaryKey(autoGenerate = true)
    var id:Int,
    var prompt: String,
    var style_code: Int,
    var code: String,
    var localPath: String,
    var status: Int,
    var time: Date = Date(),
    var prompt_code: String,
    @ColumnInfo(name = "image_uri")
    var imageUri: String,
    var jobId: String,
    var urlResult: String
): Serializable {
    /**
     * The no-argument form fills every field with zero or empty values and stamps the current
     * time.
     */
    constructor() : this(0, "", 0, "", "", 0, Date(), "", "", "", "")

    /**
     * These are the values stored in status.
     */
    companion object {
        const val STATUS_SUCCESS = 0;
        const val STATUS_FAILED = 1;
        const val STATUS_RUNNING = 2;
        const val STATUS_NSFW = 3;
        const val STATUS_SERVER_NSFW = 4;
    }

    fun isAiArt(): Boolean =
        AiArtStyle.entries.any { it.code == this.code }
    /**
     * Example: localPath "/v/clip.MP4" gives true, while a path without an extension gives false.
     */
    fun isVideo(): Boolean = File(localPath).extension.equals("mp4", true)

    fun mergeDataToAIArt(listAiArt: ArrayList<TrendingAIImage>) : AIImageGen = AIImageGen().apply {
        this.prompt = this@Video.prompt
        val typeAIArt = this@Video.mergerCodeToTypeAIArt(listAiArt, this@Video.code)
        this.type = typeAIArt.name
        this.code = typeAIArt.code
        this.imageUri = this@Video.imageUri
        this.jobId = this@Video.jobId
        this.status = this@Video.status
        this.urlResult = this@Video.urlResult
        this.localPath = this@Video.localPath
        this.time = this@Video.time
        this.code = typeAIArt.code
    }

    /**
     * Returns the first list entry whose name occurs, ignoring case, inside code; for example,
     * code "Anime Portrait" matches name "anime". With no match, a default TrendingAIImage whose
     * name is code is returned.
     */
    fun mergerCodeToTypeAIArt(listAiArt: ArrayList<TrendingAIImage>, code: String): TrendingAIImage {
        var type = TrendingAIImage()
        val listTypeAIArt = listAiArt.filter { code.lowercase().contains(it.name.lowercase()) }
        if (listTypeAIArt.isNotEmpty()) {
            type = listTypeAIArt[0]
        } else {
            type.name = code
        }

        // An exact "Free Style" code replaces any match with a default instance.
        if(code == "Free Style") type = TrendingAIImage()

        return type
    }

}
