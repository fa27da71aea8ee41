package app.data.queries

import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.data.local.entities.AIImageInput
import ai.video.generator.text.video.data.local.entities.HomeImagePrompt
import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import androidx.room.Dao
import kotlinx.coroutines.flow.Flow

/**
 * The AI-image tables: generated images, templates, their inputs and the home prompts.
 * SoliDatabase.historyPromptDao() hands out its implementation, AiImageDao_Impl.
 */
@Dao
interface AiImageDao {
    fun observeTrendingImages(): Flow<List<TrendingAIImage>>

    fun observeTrendingByCode(code: String): Flow<TrendingAIImage?>

    fun observeTrendingByName(name: String): Flow<TrendingAIImage?>

    fun observeInputsByStyle(style: String): Flow<List<AIImageInput>>

    suspend fun deleteInputs()

    suspend fun insertInputs(inputs: List<AIImageInput>)

    suspend fun deleteTrending()

    suspend fun insertTrending(items: List<TrendingAIImage>)

    /** Replaces the home prompts with these, in one transaction. */
    suspend fun insertImagePrompts(prompts: List<String>)

    suspend fun getRandomHomePrompt(): HomeImagePrompt?

    fun observeImageGens(): Flow<List<AIImageGen>>

    /** The newest row by time, or null. */
    suspend fun getLatestImageGen(): AIImageGen?

    fun observeImageGen(id: Int): Flow<AIImageGen?>

    fun observeImageGensByStatus(statuses: List<Int>): Flow<List<AIImageGen>>

    fun observeImageGenByPath(status: Int, localPath: String): Flow<AIImageGen?>

    suspend fun insertImageGen(image: AIImageGen): Long

    suspend fun deleteImageGen(id: Int)

    suspend fun updateImageGenStatus(id: Int, status: Int)

    /** Sets status 1 on these rows. */
    suspend fun updateImageGenStatus(ids: List<Int>)

    suspend fun updateStatusByPath(status: Int, localPath: String)

    suspend fun updateLocalPathByJobId(localPath: String, jobId: String?)

    /** Sets status 1 on the rows with this job id. */
    suspend fun markFailedByJobId(jobId: String?)
}
