/*
 * Defines a Room row for the trending_text_to_video table in which every column has a default. It
 * is Serializable, so a whole item can travel wherever Java serialization is accepted.
 */
package ai.video.generator.text.video.data.local.entities

import android.annotation.SuppressLint
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Keep
@SuppressLint("ParcelCreator")
@Entity(tableName = "trending_text_to_video")
data class TrendingTextToVideo(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var index: Int = 0,
    var prompt: String = "",
    var thumbnail: String = "",
    var video: String = "",
    var category: String = "",
    var ratio: String = "",
    var resolution: String = "",
    var ai_sound: Int = 0,
    var tier: String = "",
    var type_gen: String = "",
    var code: String = "",
    var active: Int = 0
):Serializable
