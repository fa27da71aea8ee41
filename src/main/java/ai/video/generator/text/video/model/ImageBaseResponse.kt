/*
 * Holds an image reply's code plus a message and a url, either of which may be null.
 */
package ai.video.generator.text.video.model

import androidx.annotation.Keep

@Keep
data class ImageBaseResponse(val code: Int, val msg: String?, val url: String?)
