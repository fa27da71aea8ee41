/*
 * Declares the Room database over eleven entity tables at schema version 9, without exporting the
 * schema, and with Converters mapping column types Room cannot store directly. Room generates the
 * bodies of the two abstract DAO accessors. The companion exposes a nullable instance slot and a
 * lock object as volatile Java fields.
 */
package ai.video.generator.text.video.data.local

import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.data.local.entities.AIImageInput
import ai.video.generator.text.video.data.local.entities.HistoryFeedback
import ai.video.generator.text.video.data.local.entities.HistoryPrompt
import ai.video.generator.text.video.data.local.entities.HomeImagePrompt
import ai.video.generator.text.video.data.local.entities.Prompts
import ai.video.generator.text.video.data.local.entities.Style
import ai.video.generator.text.video.data.local.entities.Surprise
import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import ai.video.generator.text.video.data.local.entities.TrendingTextToVideo
import ai.video.generator.text.video.data.local.entities.Video
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.data.queries.AiImageDao
import app.data.queries.VideoDao

/**
 * Any change to these entities' columns needs a version above 9 plus a migration, or Room rejects
 * an existing database.
 */
@Database(
    entities = [Style::class, Video::class, Surprise::class, Prompts::class, HistoryPrompt::class,
        HistoryFeedback::class, HomeImagePrompt::class, AIImageInput::class, TrendingAIImage::class,
        TrendingTextToVideo::class, AIImageGen::class],
    version = 9,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class SoliDatabase : RoomDatabase() {

    abstract fun historyPromptDao(): AiImageDao
    abstract fun feedbackDao(): VideoDao


    companion object {
        /**
         * Volatile makes a written instance visible to every thread at once.
         */
        @Volatile
        @JvmField
        var instance: SoliDatabase? = null

        @Volatile
        @JvmField
        var lock: Any = Any()
    }
}
