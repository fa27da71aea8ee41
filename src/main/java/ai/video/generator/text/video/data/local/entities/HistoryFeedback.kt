/*
 * Room row for history_feedback keeping a video name under video_name and a Date under created_at,
 * stored through the registered type converter.
 */
package ai.video.generator.text.video.data.local.entities

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Keep
@Entity(tableName = "history_feedback")
data class HistoryFeedback(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    @ColumnInfo(name = "video_name")
    var videoName: String,
    @ColumnInfo(name = "created_at")
    var createdAt: Date = Date()
)
