/*
 * Pairs a field name with its default text; being Serializable lets Java serialization carry it.
 */
package ai.video.generator.text.video.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class CustomField(
    var default: String = "",
    var name: String = ""
) : Serializable
