package app.data.queries

import ai.video.generator.text.video.data.local.Converters
import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.data.local.entities.AIImageInput
import ai.video.generator.text.video.data.local.entities.HomeImagePrompt
import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import kotlinx.coroutines.flow.Flow

/**
 * The AiImageDao implementation, in the form Room generates: each method runs one query body of
 * this package on a connection of the database.
 */
class AiImageDao_Impl(@JvmField val __db: RoomDatabase) : AiImageDao {
    @JvmField val converter = Converters

    // INSERT OR REPLACE adapters of ai_image_gen, home_image_prompt, ai_image_input and
    // trending_ai_image
    @JvmField val insertAdapter = ReplacingInsertAdapter(this, 2)
    @JvmField val actionOne = EntityInsertAdapter(2)
    @JvmField val actionTwo = EntityInsertAdapter(0)
    @JvmField val actionThree = EntityInsertAdapter(1)

    override fun observeTrendingImages(): Flow<List<TrendingAIImage>> =
        createFlow(__db, false, arrayOf("trending_ai_image")) { _connection ->
            _connection.prepare("SELECT * FROM trending_ai_image").use { statement ->
                val columns = listOf("id", "id_trending", "name", "image", "mode", "tier", "type", "tag", "active", "code")
                    .map { getColumnIndexOrThrow(statement, it) }
                val result = mutableListOf<TrendingAIImage>()
                while (statement.step()) {
                    result.add(
                        TrendingAIImage(
                            statement.getLong(columns[0]).toInt(), statement.getLong(columns[1]).toInt(),
                            statement.getText(columns[2]), statement.getText(columns[3]), statement.getText(columns[4]),
                            statement.getText(columns[5]), statement.getText(columns[6]), statement.getText(columns[7]),
                            statement.getLong(columns[8]).toInt(), statement.getText(columns[9])
                        )
                    )
                }
                result
            }
        }

    @Suppress("UNCHECKED_CAST")
    override fun observeTrendingByCode(code: String): Flow<TrendingAIImage?> =
        createFlow(__db, false, arrayOf("trending_ai_image"), TrendingQueryTask(code, 1)) as Flow<TrendingAIImage?>

    @Suppress("UNCHECKED_CAST")
    override fun observeTrendingByName(name: String): Flow<TrendingAIImage?> =
        createFlow(__db, false, arrayOf("trending_ai_image"), TrendingQueryTask(name, 2)) as Flow<TrendingAIImage?>

    @Suppress("UNCHECKED_CAST")
    override fun observeInputsByStyle(style: String): Flow<List<AIImageInput>> =
        createFlow(__db, false, arrayOf("ai_image_input"), TrendingQueryTask(style, 3)) as Flow<List<AIImageInput>>

    override suspend fun deleteInputs() {
        performSuspending(__db, false, true) { _connection ->
            _connection.prepare("DELETE FROM ai_image_input").use { it.step() }
        }
    }

    override suspend fun insertInputs(inputs: List<AIImageInput>) {
        performSuspending(__db, false, true, ListInsertTask(this, inputs, 1))
    }

    override suspend fun deleteTrending() {
        performSuspending(__db, false, true) { _connection ->
            _connection.prepare("DELETE FROM trending_ai_image").use { it.step() }
        }
    }

    override suspend fun insertTrending(items: List<TrendingAIImage>) {
        performSuspending(__db, false, true, ListInsertTask(this, items, 2))
    }

    override suspend fun insertImagePrompts(prompts: List<String>) {
        // The home-prompt replace: all rows are deleted, then each prompt is inserted as a new row.
        performInTransactionSuspending(__db) {
            performSuspending(__db, false, true) { _connection ->
                _connection.prepare("DELETE FROM home_image_prompt").use { it.step() }
            }
            performSuspending(__db, false, true, ListInsertTask(this@AiImageDao_Impl, prompts.map { HomeImagePrompt(0, it) }, 0))
        }
    }

    override suspend fun getRandomHomePrompt(): HomeImagePrompt? =
        performSuspending(__db, true, false) { _connection ->
            _connection.prepare("SELECT * FROM home_image_prompt ORDER BY RANDOM() LIMIT 1").use { statement ->
                val idIndex = getColumnIndexOrThrow(statement, "id")
                val promptIndex = getColumnIndexOrThrow(statement, "prompt")
                if (statement.step()) HomeImagePrompt(statement.getLong(idIndex).toInt(), statement.getText(promptIndex)) else null
            }
        }

    @Suppress("UNCHECKED_CAST")
    override fun observeImageGens(): Flow<List<AIImageGen>> =
        createFlow(__db, false, arrayOf("ai_image_gen"), ImageGenListTask(this, 0)) as Flow<List<AIImageGen>>

    override suspend fun getLatestImageGen(): AIImageGen? =
        performSuspending(__db, true, false, ImageGenListTask(this, 1)) as AIImageGen?

    @Suppress("UNCHECKED_CAST")
    override fun observeImageGen(id: Int): Flow<AIImageGen?> =
        createFlow(__db, false, arrayOf("ai_image_gen"), ImageGenByIdTask(id, 0, this)) as Flow<AIImageGen?>

    override fun observeImageGensByStatus(statuses: List<Int>): Flow<List<AIImageGen>> {
        val sql = VideoRepositoryFactory.inClause("SELECT * FROM ai_image_gen WHERE status IN ", statuses.size)
        return createFlow(__db, false, arrayOf("ai_image_gen")) { _connection ->
            _connection.prepare(sql).use { statement ->
                statuses.forEachIndexed { index, status -> statement.bindLong(index + 1, status.toLong()) }
                val columns = listOf("id", "prompt", "type", "imageUri", "localPath", "status", "jobId", "time", "urlResult", "code")
                    .map { getColumnIndexOrThrow(statement, it) }
                val result = mutableListOf<AIImageGen>()
                while (statement.step()) {
                    result.add(
                        AIImageGen(
                            statement.getLong(columns[0]).toInt(), statement.getText(columns[1]),
                            statement.getText(columns[2]), statement.getText(columns[3]), statement.getText(columns[4]),
                            statement.getLong(columns[5]).toInt(), statement.getText(columns[6]),
                            Converters.fromTimestamp(statement.getLong(columns[7]))!!,
                            statement.getText(columns[8]), statement.getText(columns[9])
                        )
                    )
                }
                result
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun observeImageGenByPath(status: Int, localPath: String): Flow<AIImageGen?> =
        createFlow(__db, false, arrayOf("ai_image_gen"), LocalPathLookup(this, localPath, status, 0)) as Flow<AIImageGen?>

    override suspend fun insertImageGen(image: AIImageGen): Long =
        performSuspending(__db, false, true) { _connection -> insertAdapter.insertAndReturnId(_connection, image) }

    override suspend fun deleteImageGen(id: Int) {
        performSuspending(__db, false, true, RowByIdAccess(id, 0))
    }

    override suspend fun updateImageGenStatus(id: Int, status: Int) {
        performSuspending(__db, false, true, StatusUpdate(status, id, 0))
    }

    override suspend fun updateImageGenStatus(ids: List<Int>) {
        val sql = VideoRepositoryFactory.inClause("UPDATE ai_image_gen SET status = ? WHERE id IN ", ids.size)
        performSuspending(__db, false, true, InClauseUpdate(0, sql, ArrayList(ids), 1))
    }

    override suspend fun updateStatusByPath(status: Int, localPath: String) {
        performSuspending(__db, false, true, StatusByKeyUpdate(status, localPath, 0))
    }

    override suspend fun updateLocalPathByJobId(localPath: String, jobId: String?) {
        performSuspending(__db, false, true, LocalPathUpdate(localPath, jobId, 0))
    }

    override suspend fun markFailedByJobId(jobId: String?) {
        performSuspending(__db, false, true, TrendingQueryTask(jobId, 0))
    }
}
