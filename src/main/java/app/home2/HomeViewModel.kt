package app.home2

import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import ai.video.generator.text.video.data.local.entities.TrendingTextToVideo
import androidx.lifecycle.ViewModel
import app.data2.AiImageRepository
import app.data2.VideoRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/**
 * The home content that the splash loads (HomeDataLoader) and the home tabs show: the trending
 * videos and AI-art templates as last stored.
 */
class HomeViewModel : ViewModel() {
    val trendingVideos = MutableStateFlow<List<TrendingTextToVideo>>(emptyList())
    val trendingImages = MutableStateFlow<List<TrendingAIImage>>(emptyList())

    /** Reads the stored trending content again after a fetch has replaced it. */
    suspend fun refreshHomeData(videoRepository: VideoRepository, imageRepository: AiImageRepository) {
        trendingVideos.value = videoRepository.observeTrendingVideos().first()
        trendingImages.value = imageRepository.observeTrendingImages().first()
    }
}
