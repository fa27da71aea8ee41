package app.data.queries

import ai.video.generator.text.video.data.local.entities.HistoryFeedback
import ai.video.generator.text.video.data.local.entities.HistoryPrompt
import ai.video.generator.text.video.data.local.entities.Prompts
import ai.video.generator.text.video.data.local.entities.TrendingTextToVideo
import ai.video.generator.text.video.data.local.entities.Video
import androidx.room.Dao
import kotlinx.coroutines.flow.Flow

/**
 * The video, prompt, trending-video and feedback tables. SoliDatabase.feedbackDao() hands out its
 * implementation, VideoRepositoryFactory.
 */
@Dao
interface VideoDao {
    fun observeVideos(): Flow<List<Video>>

    fun observeInProgressVideos(statuses: List<Int>): Flow<List<Video>>

    suspend fun getListVideo(statuses: List<Int>): List<Video>

    fun getVideoById(id: Int): Flow<Video?>

    fun observeVideoByPath(status: Int, path: String?): Flow<Video?>

    fun statusByPath(path: String): Flow<Int?>

    suspend fun insertVideo(video: Video): Long

    /** Removes the row: DELETE FROM video WHERE id = ?. */
    suspend fun updateVideoStatus(id: Int)

    suspend fun updateStatus(id: Int, status: Int)

    suspend fun updateJobStatus(status: Int, jobId: String?)

    suspend fun updateStatusByPath(status: Int, path: String?)

    suspend fun updateStatusByCodes(codes: List<String>, status: Int)

    suspend fun saveJobUrl(path: String, urlResult: String?)

    suspend fun updateSafeVideoPath(path: String, code: String?)

    suspend fun saveJobFile(path: String, jobId: String?)

    /** Sets the path and status 4 for the row with this code. */
    suspend fun updateVideoPath(path: String, code: String?)

    suspend fun updateJobId(id: Long, jobId: String?)

    suspend fun updateVideoField(id: Int, urlResult: String?)

    suspend fun insertHistoryPrompt(historyPrompt: HistoryPrompt)

    fun observeAllPrompts(): Flow<List<HistoryPrompt>>

    fun observePrompts(prompt: String): Flow<Prompts?>

    fun observeVideoPrompts(): Flow<List<Prompts>>

    /** Replaces the prompts table with these rows, in one transaction. */
    suspend fun replaceVideoPrompts(prompts: List<Prompts>)

    /** Replaces the trending_text_to_video table with these rows, in one transaction. */
    suspend fun insertTrendingVideos(items: List<TrendingTextToVideo>)

    fun observeTrendingVideos(): Flow<List<TrendingTextToVideo>>

    fun observeTrendingVideoCount(): Flow<Int>

    fun observeTrendingVideoById(id: Int): Flow<TrendingTextToVideo?>

    fun getTrendingTextToVideoQueryFlow(prompt: String): Flow<TrendingTextToVideo?>

    suspend fun insertHistoryFeedback(historyFeedback: HistoryFeedback)

    fun observeFeedback(videoName: String): Flow<HistoryFeedback?>
}
