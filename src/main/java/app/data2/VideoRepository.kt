package app.data2

import ai.video.generator.text.video.data.local.SoliDatabase
import ai.video.generator.text.video.data.local.entities.HistoryPrompt
import ai.video.generator.text.video.data.local.entities.Prompt
import ai.video.generator.text.video.data.local.entities.Video
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * Reads the video tables through feedbackDao(); every method here delegates to that one DAO.
 */
class VideoRepository(db: SoliDatabase) {
    private val videoDao = db.feedbackDao()

    fun observeVideos(): Flow<List<Video>> = videoDao.observeVideos()

    fun observeAllPrompts(): Flow<List<HistoryPrompt>> = videoDao.observeAllPrompts()

    fun observePrompts(code: String): Flow<List<Prompt>> = videoDao.observePrompts(code)

    fun observeFeedback(videoName: String): Flow<Video?> = videoDao.observeFeedback(videoName)

    // Videos whose status is 2 or 4
    fun observeInProgressVideos(): Flow<List<Video>> = videoDao.observeInProgressVideos(listOf(2, 4))

    /**
     * Runs the update on the IO dispatcher; the other suspend calls here leave threading to the
     * DAO.
     */
    suspend fun updateVideoField(id: Int,urlResult: String) = withContext(Dispatchers.IO) {
        videoDao.updateVideoField(id,urlResult)
    }

    suspend fun insertVideo(video: Video) = videoDao.insertVideo(video)

    suspend fun updateVideoStatus(id: Int) = videoDao.updateVideoStatus(id)

    suspend fun insertHistoryPrompt(historyPrompt: HistoryPrompt) =
        videoDao.insertHistoryPrompt(historyPrompt)


    /**
     * Emits null while no row matches both the status and the path.
     */
    fun observeVideoByPath(status: Int,pathVideo: String): Flow<Video?> =
        videoDao.observeVideoByPath(status,pathVideo)

}
