package ai.video.generator.text.video.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import app.data.queries.AiImageDao
import app.data.queries.AiImageDao_Impl
import app.data.queries.VideoDao
import app.data.queries.VideoRepositoryFactory
import app.data2.AppDatabaseCallback

/**
 * The implementation of SoliDatabase that Room.databaseBuilder looks up by name, written as Room
 * generates it: the schema comes from AppDatabaseCallback and each DAO is made once, on first use.
 */
class SoliDatabase_Impl : SoliDatabase() {
    private val _aiImageDao: Lazy<AiImageDao> = lazy { AiImageDao_Impl(this) }
    private val _videoDao: Lazy<VideoDao> = lazy { VideoRepositoryFactory(this) }

    override fun createOpenDelegate(): RoomOpenDelegate = AppDatabaseCallback(this)

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), *TABLES)

    override fun clearAllTables() {
        super.performClear(false, *TABLES)
    }

    override fun historyPromptDao(): AiImageDao = _aiImageDao.value

    override fun feedbackDao(): VideoDao = _videoDao.value

    /** For the open delegate: starts tracking table changes on the opened connection. */
    fun initInvalidationTracker(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
    }

    private companion object {
        val TABLES = arrayOf("style", "video", "surprise", "prompts", "history_prompts", "history_feedback",
            "home_image_prompt", "ai_image_input", "trending_ai_image", "trending_text_to_video", "ai_image_gen")
    }
}
