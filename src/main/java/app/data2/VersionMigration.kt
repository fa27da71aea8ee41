/*
 * Moves the database schema forward one version per instance, running the SQL chosen by
 * migrationIndex rather than by the version numbers. Room runs every step between the installed
 * version and the current one in order. For example, a device at version 6 runs the steps with
 * index 5, 6 and 7.
 */
package app.data2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class VersionMigration(startVersion: Int, endVersion: Int, private val migrationIndex: Int) :
    Migration(startVersion, endVersion) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // The order of branches does not matter, since the value picks exactly one. Index 0 has no
        // branch of its own and falls to else.
        when (migrationIndex) {
            7 -> {
                // SQLite needs a default when a NOT NULL column is added, so existing rows get
                // active = 0.
                db.execSQL("ALTER TABLE trending_text_to_video ADD COLUMN active INTEGER NOT NULL DEFAULT 0")

            }
            6 -> {
                // IF NOT EXISTS lets this step run without error when a table is already present.
                // The column lists must match what Room expects for the entities, or Room's schema
                // check fails when the database opens.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `trending_text_to_video` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `index` INTEGER NOT NULL, `prompt` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `video` TEXT NOT NULL, `category` TEXT NOT NULL, `ai_sound` INTEGER NOT NULL, `ratio` TEXT NOT NULL, `resolution` TEXT NOT NULL, `tier` TEXT NOT NULL, `type_gen` TEXT NOT NULL, `code` TEXT NOT NULL)"
                )
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `trending_ai_image` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `id_trending` INTEGER NOT NULL, `image` TEXT NOT NULL, `tier` TEXT NOT NULL, `mode` TEXT NOT NULL, `type` TEXT NOT NULL, `tag` TEXT NOT NULL, `active` INTEGER NOT NULL, `code` TEXT NOT NULL)"
                )
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `ai_image_input` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `default_string` TEXT NOT NULL, `name` TEXT NOT NULL, `style` TEXT NOT NULL)"
                )
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `ai_image_gen` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `prompt` TEXT NOT NULL, `type` TEXT NOT NULL, `imageUri` TEXT NOT NULL, `localPath` TEXT NOT NULL, `status` INTEGER NOT NULL, `jobId` TEXT NOT NULL, `urlResult` TEXT NOT NULL, `time` INTEGER NOT NULL, `code` TEXT NOT NULL)"
                )
            }

            5 -> {
                // Both columns default to '', so existing videos gain empty values.
                db.execSQL("ALTER TABLE video ADD COLUMN jobId TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE video ADD COLUMN urlResult TEXT NOT NULL DEFAULT ''")
            }
            4 -> {
                db.execSQL("ALTER TABLE video ADD COLUMN image_uri TEXT NOT NULL DEFAULT '';")
                db.execSQL("CREATE TABLE IF NOT EXISTS `home_image_prompt` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `prompt` TEXT NOT NULL)")


            }
            3 -> {

                db.execSQL("ALTER TABLE inspiration ADD COLUMN thumb TEXT NOT NULL DEFAULT '';")
                // Fills thumb from url for every existing row. For example, .../inspirations/a.mp4
                // becomes .../inspirations/thumba.jpg. Rows whose url is null or empty keep the
                // default ''.
                db.execSQL("""
    UPDATE inspiration 
    SET thumb = REPLACE(
            REPLACE(url, '/inspirations/', '/inspirations/thumb'),
            '.mp4', '.jpg'
        )
    WHERE url IS NOT NULL AND url != '';
""".trimIndent())

            }
            2 -> {
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `history_feedback` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`video_name` TEXT NOT NULL, " +
                            "`created_at` INTEGER NOT NULL)"
                )
            }
            // Reached with index 1, which is the step from version 2 to 3.
            1 -> {
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `history_prompts` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`code` TEXT NOT NULL, " +
                            "`prompt` TEXT NOT NULL)"
                )
            }
            else -> {
                //Version 1
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `prompts` (" +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`code` TEXT NOT NULL, " +
                            "`prompt` TEXT NOT NULL)"
                )
                db.execSQL("ALTER TABLE 'video' ADD COLUMN 'prompt_code' TEXT NOT NULL  DEFAULT ''")
            }
        }
    }
}
