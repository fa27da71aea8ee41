/*
 * Exposes the image-related tables of SoliDatabase by passing every call to the single DAO
 * returned by historyPromptDao. Reads come back as Flows that callers collect to follow the data,
 * while writes are suspend functions that run once per call. The two replace methods pair a delete
 * with an insert. Status changes on generated images go through several methods, selected by
 * single id, id list, job id or local path.
 */
package app.data2

import ai.video.generator.text.video.data.local.SoliDatabase
import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.data.local.entities.AIImageInput
import ai.video.generator.text.video.data.local.entities.HomeImagePrompt
import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class AiImageRepository(db: SoliDatabase) {
    /**
     * Obtained once at construction; every method below calls through this same DAO instance.
     */
    val aiImageDao = db.historyPromptDao()

    fun observeTrendingImages(): Flow<List<TrendingAIImage>> = aiImageDao.observeTrendingImages()

    fun observeTrendingByCode(code: String): Flow<TrendingAIImage?> {
        return aiImageDao.observeTrendingByCode(code)
    }

    fun observeTrendingByName(name: String): Flow<TrendingAIImage?> {
        return aiImageDao.observeTrendingByName(name)
    }

    suspend fun insertPromptList(promptList: List<AIImageInput>) {
        // The DAO method runs in its own transaction
        aiImageDao.insertInputs(promptList)
    }

    /**
     * Deleting first makes the given list the whole table rather than an addition to older rows;
     * with the order reversed, the delete would also remove the rows just inserted.
     */
    suspend fun replaceAIImageInput(prompts: List<AIImageInput>) {
        aiImageDao.deleteInputs()
        aiImageDao.insertInputs(prompts)
    }


    /**
     * Same delete-then-insert order as replaceAIImageInput; an empty items list leaves the trending
     * table empty.
     */
    suspend fun replaceTrendingImages(items: List<TrendingAIImage>) {
        aiImageDao.deleteTrending()
        aiImageDao.insertTrending(items)
    }


    fun observeImageGens(): Flow<List<AIImageGen>> = aiImageDao.observeImageGens()

    fun observeInputsByStyle(style: String) = aiImageDao.observeInputsByStyle(style)

    suspend fun insertImageGen(image: AIImageGen) = aiImageDao.insertImageGen(image)


    suspend fun deleteImageGen(id: Int) = aiImageDao.deleteImageGen(id)


    /**
     * Unlike the other writes here, this overload wraps the DAO call in
     * withContext(Dispatchers.IO), so the update runs on the IO pool whatever dispatcher the
     * caller is on. The list overload further down is chosen instead when a List<Int> is passed.
     */
    suspend fun updateImageGenStatus(id: Int,  status: Int) = withContext(Dispatchers.IO) {
        aiImageDao.updateImageGenStatus(id, status)
    }


    fun observeImageGen(id: Int) = aiImageDao.observeImageGen(id)

    /** The home prompts: replaced by these, in one transaction. */
    suspend fun replacePrompts(prompts: List<String>) = aiImageDao.insertImagePrompts(prompts)

    suspend fun getRandomHomePrompt(): HomeImagePrompt? = aiImageDao.getRandomHomePrompt()

    /** The newest image by time, or null. */
    suspend fun getFirstOrNull(): AIImageGen? = aiImageDao.getLatestImageGen()

    fun observeImageGensByStatus(statuses: List<Int>): Flow<List<AIImageGen>> = aiImageDao.observeImageGensByStatus(statuses)

    fun observeImageGenByPath(status: Int, localPath: String): Flow<AIImageGen?> =
        aiImageDao.observeImageGenByPath(status, localPath)

    /**
     * Calls the same DAO method as insertImageGen, so the two behave alike.
     */
    suspend fun insertAiImageGen(image: AIImageGen) = aiImageDao.insertImageGen(image)

    /** Marks the images of this job failed (status 1). */
    suspend fun removeImageGen(jobId: String?) = aiImageDao.markFailedByJobId(jobId)

    /** Sets status 1 on these images. */
    suspend fun updateImageGenStatus(ids: List<Int>) = aiImageDao.updateImageGenStatus(ids)

    suspend fun updateStatusByPath(status: Int, localPath: String) = aiImageDao.updateStatusByPath(status, localPath)

    suspend fun updateLocalPathByJobId(localPath: String, jobId: String?) = aiImageDao.updateLocalPathByJobId(localPath, jobId)

}
