/*
 * Plain holder grouping trending text-to-video items under one name; it is not a Room table.
 */
package ai.video.generator.text.video.data.local.entities

import androidx.annotation.Keep

@Keep
class TrendingTextToVideoCategory(
    var name : String = "",
    var items: ArrayList<TrendingTextToVideo> = arrayListOf()
)
