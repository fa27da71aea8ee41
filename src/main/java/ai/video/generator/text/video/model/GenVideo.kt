/*
 * Holds a generated video's url and job id, both empty until set.
 */
package ai.video.generator.text.video.model

import androidx.annotation.Keep

@Keep
class GenVideo {
    var url: String = ""
    var jobId: String = ""
}
