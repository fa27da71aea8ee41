package ai.video.generator.text.video.model

import androidx.annotation.Keep

/**
 * The answer to createVideo: one entry per requested code (key), with the result url once made.
 */
@Keep
class VideoCreateResponse(
    var code: Int = 0,
    var message: String = "",
    var datas: ArrayList<VideoCreateResult> = ArrayList()
)

@Keep
class VideoCreateResult(
    var key: String = "",
    var url: String = "",
    var safe: Boolean = false
)
