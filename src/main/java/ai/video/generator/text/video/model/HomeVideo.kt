/*
 * Pairs the t2v and i2v video sections, each built empty by default.
 */
package ai.video.generator.text.video.model

import androidx.annotation.Keep

@Keep
class HomeVideo(
    var t2v: HomeT2VVideo = HomeT2VVideo(),
    var i2v: HomeI2VVideo = HomeI2VVideo()
)
