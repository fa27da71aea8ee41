/*
 * Holds the i2v list of TrendingCategory entries, which starts as an empty list.
 */
package ai.video.generator.text.video.model

import androidx.annotation.Keep

@Keep
class HomeI2VVideo(
    var trendings: ArrayList<TrendingCategory> = ArrayList()
)
