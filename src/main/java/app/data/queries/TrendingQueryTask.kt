package app.data.queries

import ai.video.generator.text.video.data.local.entities.AIImageInput
import ai.video.generator.text.video.data.local.entities.Prompts
import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import ai.video.generator.text.video.data.local.entities.TrendingTextToVideo
import android.content.Intent
import androidx.sqlite.SQLiteConnection
import com.bumptech.glide.c_2
import textutil.Logger
import ub.l_2

/**
 * Function object that picks its work by type; input must be the SQLiteConnection, Intent or
 * String that branch casts to, else ClassCastException. Results are a single entity, a list, an
 * Int, Unit or null.
 */
class TrendingQueryTask(val key: String?, val type: Int) : (Any?) -> Any? {

    override operator fun invoke(input: Any?): Any? {

        // Codes 0 to 8 each name one operation; any other code falls to the string-combining
        // branch.
        return when(type){
            1-> {
                val connection = input as SQLiteConnection
                val sql =
                    "SELECT * FROM trending_ai_image WHERE code = ? and (type = 'i2i_edit' OR type = 't2i_prompt')"
                connection.prepare(sql).use { statement ->
                    if (key == null) statement.bindNull(1) else statement.bindText(1, key)
                    val idIndex = c_2.r(statement, "id")
                    val idTrendingIndex = c_2.r(statement, "id_trending")
                    val nameIndex = c_2.r(statement, "name")
                    val imageIndex = c_2.r(statement, "image")
                    val modeIndex = c_2.r(statement, "mode")
                    val tierIndex = c_2.r(statement, "tier")
                    val typeIndex = c_2.r(statement, "type")
                    val tagIndex = c_2.r(statement, "tag")
                    val activeIndex = c_2.r(statement, "active")
                    val codeIndex = c_2.r(statement, "code")

                    // Only the first matching row is read; null when none matches.
                    if (statement.step()) {
                        TrendingAIImage().apply {
                            // Integer columns are read as Long and narrowed, so values past Int
                            // range would wrap.
                            id = statement.getLong(idIndex).toInt()
                            id_trending =
                                statement.getLong(idTrendingIndex).toInt()
                            name =
                                if (statement.isNull(nameIndex)) null else statement.getText(nameIndex)
                            image =
                                if (statement.isNull(imageIndex)) null else statement.getText(imageIndex)
                            mode =
                                if (statement.isNull(modeIndex)) null else statement.getText(modeIndex)
                            tier =
                                if (statement.isNull(tierIndex)) null else statement.getText(tierIndex)
                            type =
                                if (statement.isNull(typeIndex)) null else statement.getText(typeIndex)
                            tag =
                                if (statement.isNull(tagIndex)) null else statement.getText(tagIndex)
                            active =
                                statement.getLong(activeIndex).toInt()
                            code = if (statement.isNull(codeIndex)) null else statement.getText(codeIndex)
                        }
                    } else {
                        null
                    }
                }
            }
            // Mutates the caller's Intent in place and returns Unit; the key travels as the
            // FreeStyle extra, null included.
            8-> {
                val intent = input as Intent
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("from", "ai_art_limit_popup")
                intent.putExtra("from_02", "pw_popup_img_list")
                intent.putExtra("function", "func_t2i")
                intent.putExtra("FreeStyle", key)
                Unit
            }
            // Same mapping as code 1, but matches on name instead of code.
            2-> {
                val connection = input as SQLiteConnection
                val sql =
                    "SELECT * FROM trending_ai_image WHERE name = ? and (type = 'i2i_edit' OR type = 't2i_prompt')"
                connection.prepare(sql).use { statement ->
                    if (key == null) statement.bindNull(1) else statement.bindText(1, key)
                    val idIndex = c_2.r(statement, "id")
                    val idTrendingIndex = c_2.r(statement, "id_trending")
                    val nameIndex = c_2.r(statement, "name")
                    val imageIndex = c_2.r(statement, "image")
                    val modeIndex = c_2.r(statement, "mode")
                    val tierIndex = c_2.r(statement, "tier")
                    val typeIndex = c_2.r(statement, "type")
                    val tagIndex = c_2.r(statement, "tag")
                    val activeIndex = c_2.r(statement, "active")
                    val codeIndex = c_2.r(statement, "code")

                    if (statement.step()) {
                        TrendingAIImage().apply {
                            id = statement.getLong(idIndex).toInt()
                            id_trending =
                                statement.getLong(idTrendingIndex).toInt()
                            name =
                                if (statement.isNull(nameIndex)) null else statement.getText(nameIndex)
                            image =
                                if (statement.isNull(imageIndex)) null else statement.getText(imageIndex)
                            mode =
                                if (statement.isNull(modeIndex)) null else statement.getText(modeIndex)
                            tier =
                                if (statement.isNull(tierIndex)) null else statement.getText(tierIndex)
                            type =
                                if (statement.isNull(typeIndex)) null else statement.getText(typeIndex)
                            tag =
                                if (statement.isNull(tagIndex)) null else statement.getText(tagIndex)
                            active =
                                statement.getLong(activeIndex).toInt()
                            code = if (statement.isNull(codeIndex)) null else statement.getText(codeIndex)
                        }
                    } else {
                        null
                    }
                }
            }
            // Returns every matching row; an empty list, not null, when nothing matches.
            3-> {
                val connection = input as SQLiteConnection
                val sql = "SELECT * FROM ai_image_input WHERE style = ?"
                connection.prepare(sql).use { statement ->
                    if (key == null) statement.bindNull(1) else statement.bindText(1, key)
                    val idIndex = c_2.r(statement, "id")
                    val defaultStringIndex = c_2.r(statement, "default_string")
                    val nameIndex = c_2.r(statement, "name")
                    val styleIndex = c_2.r(statement, "style")
                    val result = mutableListOf<AIImageInput>()
                    while (statement.step()) {
                        result.add(
                            AIImageInput(
                                id = statement.getLong(idIndex).toInt(),
                                default_string = if (statement.isNull(defaultStringIndex)) null else statement.getText(defaultStringIndex),
                                name = if (statement.isNull(nameIndex)) null else statement.getText(nameIndex),
                                style = if (statement.isNull(styleIndex)) null else statement.getText(styleIndex)
                            )
                        )
                    }
                    result
                }
            }
            4-> {
                val connection = input as SQLiteConnection
                // Case-insensitive match on prompt, restricted to active rows; first match only.
                val sql = "SELECT * FROM trending_text_to_video WHERE LOWER(prompt) = LOWER(?) and active = 1"
                connection.prepare(sql).use { statement ->
                    if (key == null) statement.bindNull(1) else statement.bindText(1, key)
                    val idIndex = c_2.r(statement, "id")
                    val indexColumn = c_2.r(statement, "index")
                    val promptIndex = c_2.r(statement, "prompt")
                    val thumbnailIndex = c_2.r(statement, "thumbnail")
                    val videoIndex = c_2.r(statement, "video")
                    val categoryIndex = c_2.r(statement, "category")
                    val ratioIndex = c_2.r(statement, "ratio")
                    val resolutionIndex = c_2.r(statement, "resolution")
                    val aiSoundIndex = c_2.r(statement, "ai_sound")
                    val tierIndex = c_2.r(statement, "tier")
                    val typeGenIndex = c_2.r(statement, "type_gen")
                    val codeIndex = c_2.r(statement, "code")
                    val activeIndex = c_2.r(statement, "active")
                    if (statement.step()) {
                        TrendingTextToVideo(
                            statement.getLong(idIndex).toInt(),
                            statement.getLong(indexColumn).toInt(),
                            if (statement.isNull(promptIndex))null else statement.getText(promptIndex),
                            if (statement.isNull(thumbnailIndex))null else statement.getText(thumbnailIndex),
                            if (statement.isNull(videoIndex))null else statement.getText(videoIndex),
                            if (statement.isNull(categoryIndex))null else statement.getText(categoryIndex),
                            if (statement.isNull(ratioIndex))null else statement.getText(ratioIndex),
                            if (statement.isNull(resolutionIndex))null else statement.getText(resolutionIndex),
                            statement.getLong(aiSoundIndex).toInt(),
                            if (statement.isNull(tierIndex))null else statement.getText(tierIndex),
                            if (statement.isNull(typeGenIndex))null else statement.getText(typeGenIndex),
                            if (statement.isNull(codeIndex))null else statement.getText(codeIndex),
                            statement.getLong(activeIndex).toInt()
                        )
                    } else {
                        null
                    }
                }
            }
            5-> {
                val connection = input as SQLiteConnection
                val sql = "SELECT status FROM video WHERE localPath = ?"
                connection.prepare(sql).use { statement ->
                    statement.bindText(1, key!!)
                    // Null both when no row exists and when the row's status is NULL.
                    if (statement.step() && !statement.isNull(0)) {
                        statement.getLong(0).toInt()
                    } else {
                        null
                    }
                }
            }
            6-> {
                val connection = input as SQLiteConnection
                // Both sides are lowercased and trimmed, so "  Cat " matches "cat".
                val sql = "\n        SELECT * FROM prompts \n        WHERE TRIM(LOWER(prompt)) = TRIM(LOWER(?))\n    "
                connection.prepare(sql).use { statement ->
                    if (key == null) statement.bindNull(1) else statement.bindText(1, key)
                    val idIndex = c_2.r(statement, "id")
                    val codeIndex = c_2.r(statement, "code")
                    val promptIndex = c_2.r(statement, "prompt")
                    if (statement.step()) {
                        Prompts(
                            statement.getLong(idIndex).toInt(),
                            if (statement.isNull(codeIndex))null else statement.getText(codeIndex),
                            if (statement.isNull(promptIndex))null else statement.getText(promptIndex),
                        )
                    } else {
                        null
                    }
                }
            }
            // Marks the job's status as 1; always returns null, whether or not any row was
            // updated.
            0-> {
                val connection = input as SQLiteConnection
                val sql = "UPDATE ai_image_gen SET status = ? WHERE jobId = ?"

                connection.prepare(sql).use { statement ->
                    statement.bindLong(1, 1)
                    if (key == null) statement.bindNull(2) else statement.bindText(2, key)
                    // A single step runs the UPDATE; it yields no rows.
                    statement.step()
                }
                null
            }
            // Identical to code 8 except for the "from" extra.
            7->{
                val intent = input as Intent
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("from", "pop_up_gen_image")
                intent.putExtra("from_02", "pw_popup_img_list")
                intent.putExtra("function", "func_t2i")
                intent.putExtra("FreeStyle", key)
                Unit
            }
            else -> {
                // Fallback branch: input must be a String.
                val prompt = (input as String)
                val result = if (l_2.S(prompt)) {
                    // When l_2.S holds, the longer of prompt and key wins, with prompt kept on
                    // equal length; a null key throws here.
                    if (prompt.length >= key!!.length) {
                        prompt
                    } else {
                        key
                    }
                } else {
                    // When l_2.S does not hold, the result comes from Logger.concat of key and
                    // prompt.
                    Logger.concat(key, prompt)
                }

                result
            }
        }
    }
}
