/*
 * Gives callers the video, prompt, feedback and trending text-to-video tables through the one DAO
 * returned by feedbackDao. Arguments pass through unchanged, apart from a fixed status list and
 * one default parameter. Observed data comes back as Flows, while inserts and updates are one-shot
 * suspend calls. getListVideo is the only suspend function that returns a list.
 */
package app.data2

import ai.video.generator.text.video.data.local.SoliDatabase
import ai.video.generator.text.video.data.local.entities.HistoryFeedback
import ai.video.generator.text.video.data.local.entities.HistoryPrompt
import ai.video.generator.text.video.data.local.entities.Prompts
import ai.video.generator.text.video.data.local.entities.TrendingTextToVideo
import ai.video.generator.text.video.data.local.entities.Video
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class VideoRepository(db: SoliDatabase) {
    val videoDao = db.feedbackDao()

    fun observeVideos(): Flow<List<Video>> = videoDao.observeVideos()

    fun observeAllPrompts(): Flow<List<HistoryPrompt>> = videoDao.observeAllPrompts()

    fun observePrompts(code: String): Flow<Prompts?> = videoDao.observePrompts(code)

    fun observeFeedback(videoName: String): Flow<HistoryFeedback?> = videoDao.observeFeedback(videoName)

    // Videos whose status is 2 or 4
    fun observeInProgressVideos(): Flow<List<Video>> = videoDao.observeInProgressVideos(listOf(2, 4))

    /**
     * Runs on Dispatchers.IO through withContext. This name is overloaded below, and Kotlin picks
     * this version for an Int id with a String? url; the other takes a List<String> of codes.
     */
    suspend fun updateVideoField(id: Int,urlResult: String?) = withContext(Dispatchers.IO) {
        videoDao.updateVideoField(id,urlResult)
    }

    suspend fun insertVideo(video: Video) = videoDao.insertVideo(video)

    suspend fun updateVideoStatus(id: Int) = videoDao.updateVideoStatus(id)

    suspend fun insertHistoryPrompt(historyPrompt: HistoryPrompt) =
        videoDao.insertHistoryPrompt(historyPrompt)


    fun observeVideoByPath(status: Int,pathVideo: String?): Flow<Video?> =
        videoDao.observeVideoByPath(status,pathVideo)

    fun getVideoById(id: Int): Flow<Video?> = videoDao.getVideoById(id)

    /**
     * Returns one snapshot, unlike the Flow readers, so later changes to the table are not seen by
     * the caller.
     */
    suspend fun getListVideo(statuses: List<Int>): List<Video> = videoDao.getListVideo(statuses)

    fun statusByPath(path: String): Flow<Int?> = videoDao.statusByPath(path)

    /**
     * path is nullable here, while statusByPath takes a non-null path.
     */
    suspend fun updateStatusByPath(status: Int, path: String?) = videoDao.updateStatusByPath(status, path)

    suspend fun updateStatus(id: Int, status: Int) = videoDao.updateStatus(id, status)

    suspend fun updateJobStatus(status: Int, jobId: String?) = videoDao.updateJobStatus(status, jobId)

    /** Sets the status of the videos with these codes. */
    suspend fun updateVideoField(codes: List<String>, status: Int = 1) = videoDao.updateStatusByCodes(codes, status)

    suspend fun saveJobUrl(path: String, urlResult: String?) = videoDao.saveJobUrl(path, urlResult)

    suspend fun saveJobFile(path: String, jobId: String?) = videoDao.saveJobFile(path, jobId)

    suspend fun updateSafeVideoPath(path: String, code: String?) = videoDao.updateSafeVideoPath(path, code)

    suspend fun updateVideoPath(path: String, code: String?) = videoDao.updateVideoPath(path, code)

    /**
     * Takes a Long id, where the other updates here take Int.
     */
    suspend fun updateJobId(id: Long, jobId: String?) = videoDao.updateJobId(id, jobId)

    /**
     * Uses the same DAO query as observePrompts, so the argument goes in where observePrompts
     * passes a code.
     */
    fun getPromptsFlow(prompt: String): Flow<Prompts?> = videoDao.observePrompts(prompt)

    fun getPromptsQueryFlow(): Flow<List<Prompts>> = videoDao.observeVideoPrompts()

    suspend fun replaceVideoPrompts(prompts: List<Prompts>) = videoDao.replaceVideoPrompts(prompts)

    /**
     * Only inserts; no delete runs before it here, unlike replaceTrendingImages in
     * AiImageRepository.
     */
    suspend fun insertTrendingVideos(items: List<TrendingTextToVideo>) = videoDao.insertTrendingVideos(items)

    fun observeTrendingVideos(): Flow<List<TrendingTextToVideo>> = videoDao.observeTrendingVideos()

    fun observeTrendingVideoCount(): Flow<Int> = videoDao.observeTrendingVideoCount()

    fun observeTrendingVideoById(id: Int): Flow<TrendingTextToVideo?> = videoDao.observeTrendingVideoById(id)

    fun getTrendingTextToVideoQueryFlow(prompt: String): Flow<TrendingTextToVideo?> =
        videoDao.getTrendingTextToVideoQueryFlow(prompt)

    suspend fun insertHistoryFeedback(historyFeedback: HistoryFeedback) = videoDao.insertHistoryFeedback(historyFeedback)

}
