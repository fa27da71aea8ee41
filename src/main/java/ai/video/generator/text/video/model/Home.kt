/*
 * Wraps the home's data with a code starting at -1 and success false by default.
 */
package ai.video.generator.text.video.model

import androidx.annotation.Keep

@Keep
class Home(var code: Int = -1, var success: Boolean = false, var data: HomeData = HomeData())
