/*
 * Runs one fixed database operation or Intent setup per instance, chosen by type, with key as its
 * only parameter. Types 1 and 2 fetch one i2i_edit or t2i_prompt row of trending_ai_image by code
 * or by name; 3 lists ai_image_input rows for a style; 4 and 6 match a trending video or a prompt
 * by normalised text; 5 reads a video's status; 0 sets an ai_image_gen job's status to 1; 7 and 8
 * fill an Intent. Both fields are read-only, so one instance can be invoked repeatedly.
 */
package app.data.queries

import ai.video.generator.text.video.data.local.entities.AIImageInput
import ai.video.generator.text.video.data.local.entities.Prompts
import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import ai.video.generator.text.video.data.local.entities.TrendingTextToVideo
import android.content.Intent
import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow

/**
 * Function object that picks its work by type; input must be the SQLiteConnection or Intent that
 * branch casts to, else ClassCastException. Results are a single entity, a list, an
 * Int, Unit or null.
 */
class TrendingQueryTask(val key: String?, val type: Int) : (Any?) -> Any? {

    /**
     * The type branch, not the input, decides what is done; any unlisted type throws
     * IllegalArgumentException naming it. The SQLite branches use the caller's connection without
     * closing it and close only their own prepared statement.
     */
    override operator fun invoke(input: Any?): Any? {

        // Codes 0 to 8 each name one operation.
        return when(type){
            // Looks up by code and maps only the first row; other rows with the same code are
            // ignored, and with no ORDER BY, which row comes first is up to SQLite.
            1-> {
                val connection = input as SQLiteConnection
                val sql =
                    "SELECT * FROM trending_ai_image WHERE code = ? and (type = 'i2i_edit' OR type = 't2i_prompt')"
                // use closes the statement even when a column lookup throws, and the block's value
                // becomes the branch result. A null key binds NULL, and code = NULL is never true
                // in SQL, so a null key returns null.
                connection.prepare(sql).use { statement ->
                    if (key == null) statement.bindNull(1) else statement.bindText(1, key)
                    // Column positions are resolved by name once, before stepping;
                    // getColumnIndexOrThrow throws if the table lacks one of these columns.
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val idTrendingIndex = getColumnIndexOrThrow(statement, "id_trending")
                    val nameIndex = getColumnIndexOrThrow(statement, "name")
                    val imageIndex = getColumnIndexOrThrow(statement, "image")
                    val modeIndex = getColumnIndexOrThrow(statement, "mode")
                    val tierIndex = getColumnIndexOrThrow(statement, "tier")
                    val typeIndex = getColumnIndexOrThrow(statement, "type")
                    val tagIndex = getColumnIndexOrThrow(statement, "tag")
                    val activeIndex = getColumnIndexOrThrow(statement, "active")
                    val codeIndex = getColumnIndexOrThrow(statement, "code")

                    if (statement.step()) {
                        TrendingAIImage().apply {
                            // toInt keeps the low 32 bits, so an id of 4294967297 would become 1.
                            // id_trending and active are read without a NULL check, unlike the
                            // text columns.
                            id = statement.getLong(idIndex).toInt()
                            id_trending =
                                statement.getLong(idTrendingIndex).toInt()
                            // NULL text becomes an empty string, so the entity never holds null in
                            // these fields.
                            name =
                                if (statement.isNull(nameIndex)) "" else statement.getText(nameIndex)
                            image =
                                if (statement.isNull(imageIndex)) "" else statement.getText(imageIndex)
                            mode =
                                if (statement.isNull(modeIndex)) "" else statement.getText(modeIndex)
                            tier =
                                if (statement.isNull(tierIndex)) "" else statement.getText(tierIndex)
                            // Inside apply this assigns the entity's type, not the task's type
                            // property, because the apply receiver is the innermost receiver.
                            type =
                                if (statement.isNull(typeIndex)) "" else statement.getText(typeIndex)
                            tag =
                                if (statement.isNull(tagIndex)) "" else statement.getText(tagIndex)
                            active =
                                statement.getLong(activeIndex).toInt()
                            code = if (statement.isNull(codeIndex)) "" else statement.getText(codeIndex)
                        }
                    } else {
                        null
                    }
                }
            }
            // Mutates the caller's Intent in place and returns Unit; FLAG_ACTIVITY_NEW_TASK lets
            // the Intent be started from a non-Activity context. key goes into FreeStyle as given,
            // null included.
            8-> {
                val intent = input as Intent
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("from", "ai_art_limit_popup")
                intent.putExtra("from_02", "pw_popup_img_list")
                intent.putExtra("function", "func_t2i")
                intent.putExtra("FreeStyle", key)
                Unit
            }
            // Same mapping as type 1, but matched on name; neither query applies LOWER or TRIM,
            // unlike types 4 and 6.
            2-> {
                val connection = input as SQLiteConnection
                val sql =
                    "SELECT * FROM trending_ai_image WHERE name = ? and (type = 'i2i_edit' OR type = 't2i_prompt')"
                connection.prepare(sql).use { statement ->
                    if (key == null) statement.bindNull(1) else statement.bindText(1, key)
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val idTrendingIndex = getColumnIndexOrThrow(statement, "id_trending")
                    val nameIndex = getColumnIndexOrThrow(statement, "name")
                    val imageIndex = getColumnIndexOrThrow(statement, "image")
                    val modeIndex = getColumnIndexOrThrow(statement, "mode")
                    val tierIndex = getColumnIndexOrThrow(statement, "tier")
                    val typeIndex = getColumnIndexOrThrow(statement, "type")
                    val tagIndex = getColumnIndexOrThrow(statement, "tag")
                    val activeIndex = getColumnIndexOrThrow(statement, "active")
                    val codeIndex = getColumnIndexOrThrow(statement, "code")

                    // As in type 1, only the first matching row is mapped, and a null key matches
                    // nothing.
                    if (statement.step()) {
                        TrendingAIImage().apply {
                            id = statement.getLong(idIndex).toInt()
                            id_trending =
                                statement.getLong(idTrendingIndex).toInt()
                            name =
                                if (statement.isNull(nameIndex)) "" else statement.getText(nameIndex)
                            image =
                                if (statement.isNull(imageIndex)) "" else statement.getText(imageIndex)
                            mode =
                                if (statement.isNull(modeIndex)) "" else statement.getText(modeIndex)
                            tier =
                                if (statement.isNull(tierIndex)) "" else statement.getText(tierIndex)
                            type =
                                if (statement.isNull(typeIndex)) "" else statement.getText(typeIndex)
                            tag =
                                if (statement.isNull(tagIndex)) "" else statement.getText(tagIndex)
                            active =
                                statement.getLong(activeIndex).toInt()
                            code = if (statement.isNull(codeIndex)) "" else statement.getText(codeIndex)
                        }
                    } else {
                        null
                    }
                }
            }
            // Returns every matching row as a list, which is empty rather than null when nothing
            // matches; there is no ORDER BY, so the row order is whatever SQLite yields.
            3-> {
                val connection = input as SQLiteConnection
                val sql = "SELECT * FROM ai_image_input WHERE style = ?"
                connection.prepare(sql).use { statement ->
                    if (key == null) statement.bindNull(1) else statement.bindText(1, key)
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val defaultStringIndex = getColumnIndexOrThrow(statement, "default_string")
                    val nameIndex = getColumnIndexOrThrow(statement, "name")
                    val styleIndex = getColumnIndexOrThrow(statement, "style")
                    // Built up row by row, so a style that matches 3 rows yields a list of 3
                    // AIImageInput.
                    val result = mutableListOf<AIImageInput>()
                    while (statement.step()) {
                        result.add(
                            AIImageInput(
                                id = statement.getLong(idIndex).toInt(),
                                default_string = if (statement.isNull(defaultStringIndex)) "" else statement.getText(defaultStringIndex),
                                name = if (statement.isNull(nameIndex)) "" else statement.getText(nameIndex),
                                style = if (statement.isNull(styleIndex)) "" else statement.getText(styleIndex)
                            )
                        )
                    }
                    result
                }
            }
            4-> {
                val connection = input as SQLiteConnection
                // LOWER on both sides makes the match case-insensitive, so a key of "Cat Dance"
                // finds a stored "cat dance"; SQLite's built-in LOWER folds only ASCII letters.
                // Rows whose active is not 1 are skipped.
                val sql = "SELECT * FROM trending_text_to_video WHERE LOWER(prompt) = LOWER(?) and active = 1"
                connection.prepare(sql).use { statement ->
                    if (key == null) statement.bindNull(1) else statement.bindText(1, key)
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    // The column is literally named index; only its position is looked up here,
                    // and the name never appears in the SQL text, which selects with *.
                    val indexColumn = getColumnIndexOrThrow(statement, "index")
                    val promptIndex = getColumnIndexOrThrow(statement, "prompt")
                    val thumbnailIndex = getColumnIndexOrThrow(statement, "thumbnail")
                    val videoIndex = getColumnIndexOrThrow(statement, "video")
                    val categoryIndex = getColumnIndexOrThrow(statement, "category")
                    val ratioIndex = getColumnIndexOrThrow(statement, "ratio")
                    val resolutionIndex = getColumnIndexOrThrow(statement, "resolution")
                    val aiSoundIndex = getColumnIndexOrThrow(statement, "ai_sound")
                    val tierIndex = getColumnIndexOrThrow(statement, "tier")
                    val typeGenIndex = getColumnIndexOrThrow(statement, "type_gen")
                    val codeIndex = getColumnIndexOrThrow(statement, "code")
                    val activeIndex = getColumnIndexOrThrow(statement, "active")
                    if (statement.step()) {
                        // Arguments are positional and must follow the constructor's parameter
                        // order. Most of them are strings, so a reordering there would still
                        // compile and put values into the wrong fields.
                        TrendingTextToVideo(
                            statement.getLong(idIndex).toInt(),
                            statement.getLong(indexColumn).toInt(),
                            if (statement.isNull(promptIndex)) "" else statement.getText(promptIndex),
                            if (statement.isNull(thumbnailIndex)) "" else statement.getText(thumbnailIndex),
                            if (statement.isNull(videoIndex)) "" else statement.getText(videoIndex),
                            if (statement.isNull(categoryIndex)) "" else statement.getText(categoryIndex),
                            if (statement.isNull(ratioIndex)) "" else statement.getText(ratioIndex),
                            if (statement.isNull(resolutionIndex)) "" else statement.getText(resolutionIndex),
                            statement.getLong(aiSoundIndex).toInt(),
                            if (statement.isNull(tierIndex)) "" else statement.getText(tierIndex),
                            if (statement.isNull(typeGenIndex)) "" else statement.getText(typeGenIndex),
                            if (statement.isNull(codeIndex)) "" else statement.getText(codeIndex),
                            statement.getLong(activeIndex).toInt()
                        )
                    } else {
                        null
                    }
                }
            }
            5-> {
                val connection = input as SQLiteConnection
                // Selects only status, so the value is read at column 0 without an index lookup.
                val sql = "SELECT status FROM video WHERE localPath = ?"
                // key!! throws NullPointerException for a null key, unlike the other queries,
                // which bind NULL.
                connection.prepare(sql).use { statement ->
                    statement.bindText(1, key!!)
                    // A NULL status and a missing row both give null, so the caller cannot tell
                    // them apart; a stored status of 2 gives the Int 2.
                    if (statement.step() && !statement.isNull(0)) {
                        statement.getLong(0).toInt()
                    } else {
                        null
                    }
                }
            }
            6-> {
                val connection = input as SQLiteConnection
                // The embedded newlines and spaces do not matter to SQLite. TRIM and LOWER on both
                // sides let a key of "  Sunset " match a stored "sunset".
                val sql = "\n        SELECT * FROM prompts \n        WHERE TRIM(LOWER(prompt)) = TRIM(LOWER(?))\n    "
                connection.prepare(sql).use { statement ->
                    if (key == null) statement.bindNull(1) else statement.bindText(1, key)
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val codeIndex = getColumnIndexOrThrow(statement, "code")
                    val promptIndex = getColumnIndexOrThrow(statement, "prompt")
                    if (statement.step()) {
                        // Positional order is id, code, prompt; a NULL code or prompt becomes an
                        // empty string.
                        Prompts(
                            statement.getLong(idIndex).toInt(),
                            if (statement.isNull(codeIndex)) "" else statement.getText(codeIndex),
                            if (statement.isNull(promptIndex)) "" else statement.getText(promptIndex),
                        )
                    } else {
                        null
                    }
                }
            }
            // Sets status to 1 on every ai_image_gen row with this jobId, not just the first; zero
            // matches is not an error.
            0-> {
                val connection = input as SQLiteConnection
                val sql = "UPDATE ai_image_gen SET status = ? WHERE jobId = ?"

                // Parameter 1 is the fixed status 1 and parameter 2 is the jobId; a null key binds
                // NULL, matches no row and changes nothing.
                connection.prepare(sql).use { statement ->
                    statement.bindLong(1, 1)
                    if (key == null) statement.bindNull(2) else statement.bindText(2, key)
                    // A single step executes the UPDATE; its return value is not used, so the
                    // caller learns nothing about how many rows changed.
                    statement.step()
                }
                // This branch always gives null, which differs from the Unit returned by the
                // Intent branches.
                null
            }
            // Sets the same flag and extras as type 8 except the from value, so the two Intent
            // branches differ only in that one extra.
            7->{
                val intent = input as Intent
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("from", "pop_up_gen_image")
                intent.putExtra("from_02", "pw_popup_img_list")
                intent.putExtra("function", "func_t2i")
                intent.putExtra("FreeStyle", key)
                Unit
            }
            // The other merged step (combining two strings) is not part of these queries.
            else -> throw IllegalArgumentException("type $type")
        }
    }
}
