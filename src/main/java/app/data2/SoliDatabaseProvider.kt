/*
 * Builds the one Room instance of SoliDatabase on the first request, registers the chain of schema
 * migrations, and returns that cached instance on later calls. The instance and the lock are held
 * on SoliDatabase, so every caller shares them.
 */
package app.data2

import ai.video.generator.text.video.data.local.SoliDatabase
import android.content.Context
import androidx.room.Room

object SoliDatabaseProvider{

    /**
     * The third argument is always the start version minus one, and VersionMigration picks its SQL
     * by that value.
     */
    val MIGRATION_1_2 = VersionMigration(1, 2,0)
    val MIGRATION_2_3 = VersionMigration(2, 3,1)
    val MIGRATION_3_4 = VersionMigration(3, 4,2)
    val MIGRATION_4_5 = VersionMigration(4, 5,3)
    val MIGRATION_5_6 = VersionMigration(5, 6,4)
    val MIGRATION_6_7 = VersionMigration(6, 7,5)
    val MIGRATION_7_8 = VersionMigration(7, 8,6)
    val MIGRATION_8_9 = VersionMigration(8, 9, 7)


    fun getDatabase(context: Context): SoliDatabase {
        SoliDatabase.instance?.let { return it }

        // The second null check inside the lock stops two threads that both missed the fast path
        // from each building a database.
        return synchronized(SoliDatabase.lock) {
            if (SoliDatabase.instance == null) {

                SoliDatabase.instance = Room.databaseBuilder(
                    context.applicationContext,
                    SoliDatabase::class.java,
                    "soli.db"
                )
                    .addMigrations(MIGRATION_1_2,MIGRATION_2_3,MIGRATION_3_4,MIGRATION_4_5,MIGRATION_5_6,MIGRATION_6_7,MIGRATION_7_8,MIGRATION_8_9)
                    .build()
            }
            SoliDatabase.instance!!
        }
    }

}
