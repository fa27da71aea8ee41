/*
 * Holds t2v trending categories and prompt strings, both starting as empty lists.
 */
package ai.video.generator.text.video.model

import androidx.annotation.Keep

@Keep
class HomeT2VVideo(
    var trendings: ArrayList<TrendingCategory> = ArrayList(),
    val prompts: ArrayList<String> = ArrayList()
)
