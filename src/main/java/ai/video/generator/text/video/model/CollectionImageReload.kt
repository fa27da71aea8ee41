package ai.video.generator.text.video.model

import androidx.annotation.Keep

/**
 * For Reloading Collection Item
 * */
@Keep
data class CollectionImageReload(
    var imageId: Int
)
