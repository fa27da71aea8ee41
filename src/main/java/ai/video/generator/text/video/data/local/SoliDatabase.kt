package ai.video.generator.text.video.data.local

import storage.BaseDatabase
import app.data.queries.AiImageDao
import app.data.queries.VideoRepositoryFactory

/**
 * Each abstract accessor returns one DAO; the companion fields hold a shared instance and its
 * lock.
 */
abstract class SoliDatabase : BaseDatabase() {

    abstract fun historyPromptDao(): AiImageDao
    abstract fun feedbackDao(): VideoRepositoryFactory


    companion object {
        /**
         * Volatile so a published instance is seen by all threads.
         */
        @Volatile
        @JvmField
        var instance: SoliDatabase? = null

        @Volatile
        @JvmField
        var lock: Any = Any()
    }
}
