package app.data2

import ai.video.generator.text.video.data.local.SoliDatabase
import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.data.local.entities.AIImageInput
import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class AiImageRepository(db: SoliDatabase) {
    private val aiImageDao = db.historyPromptDao()

    fun observeTrendingImages(): Flow<List<TrendingAIImage>> = aiImageDao.observeTrendingImages()

    fun observeTrendingByCode(code: String): Flow<TrendingAIImage?> {
        return aiImageDao.observeTrendingByCode(code)
    }

    fun observeTrendingByName(name: String): Flow<TrendingAIImage?> {
        return aiImageDao.observeTrendingByName(name)
    }

    suspend fun insertPromptList(promptList: List<AIImageInput>) {
        // The DAO method runs in its own transaction
        aiImageDao.insertPromptList(promptList)
    }

    /**
     * Deletes before inserting so the new list is not wiped. The two calls are separate, so
     * observers may briefly see an empty table.
     */
    suspend fun replacePrompts(prompts: List<AIImageInput>) {
        aiImageDao.deleteInputs()
        aiImageDao.insertInputs(prompts)
    }


    /**
     * Same delete-then-insert order as replacePrompts; an empty items list leaves the trending
     * table empty.
     */
    suspend fun replaceTrending(items: List<TrendingAIImage>) {
        aiImageDao.deleteTrending()
        aiImageDao.insertTrending(items)
    }


    fun observeImageGens(): Flow<List<AIImageGen>> = aiImageDao.observeImageGens()

    fun observeInputsByStyle(style: String) = aiImageDao.observeInputsByStyle(style)

    suspend fun insertImageGen(image: AIImageGen) = aiImageDao.insertImageGen(image)


    suspend fun deleteImageGen(id: Int) = aiImageDao.deleteImageGen(id)


    /**
     * Wrapped in the IO dispatcher, unlike the other writes here, which call the DAO directly.
     */
    suspend fun updateImageGenStatus(id: Int,  status: Int) = withContext(Dispatchers.IO) {
        aiImageDao.updateImageGenStatus(id, status)
    }


    fun observeImageGen(id: Int) = aiImageDao.observeImageGen(id)

}
