package ai.video.generator.text.video.model

import androidx.annotation.Keep

/**
 * A named group of trending videos in the home data.
 */
@Keep
class TrendingCategory(
    var name: String = "",
    var items: ArrayList<TrendingVideo> = ArrayList()
)

@Keep
class TrendingVideo(
    var index: Int = 0,
    var prompt: String = "",
    var thumbnail: String = "",
    var video: String = "",
    var tier: String = "",
    var code: String = "",
    var is_active: Boolean = false
)
