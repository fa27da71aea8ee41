package ai.video.generator.text.video.model

import androidx.annotation.Keep

/**
 * A trending image template in the home data; custom_field lists its inputs.
 */
@Keep
class TrendingImage(
    var id: Int = 0,
    var name: String = "",
    var image: String = "",
    var tier: String = "",
    var type: String = "",
    var mode: String = "",
    var tag: String = "",
    var code: String = "",
    var is_active: Boolean = false,
    var custom_field: ArrayList<CustomField> = ArrayList()
)
