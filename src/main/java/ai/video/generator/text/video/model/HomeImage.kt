/*
 * Holds trending images and a list of prompt strings, both starting as empty lists.
 */
package ai.video.generator.text.video.model

import androidx.annotation.Keep

@Keep
class HomeImage(
    var trendings: ArrayList<TrendingImage> = ArrayList(),
    val prompts: ArrayList<String> = ArrayList()
)
