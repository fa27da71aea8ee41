/*
 * Groups the home's video section and image section, each built empty by default.
 */
package ai.video.generator.text.video.model

import androidx.annotation.Keep

@Keep
class HomeData(
    var videos: HomeVideo = HomeVideo(),
    var images: HomeImage = HomeImage()
)
