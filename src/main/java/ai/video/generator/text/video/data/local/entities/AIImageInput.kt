package ai.video.generator.text.video.data.local.entities

import android.annotation.SuppressLint
import androidx.annotation.Keep
import androidx.annotation.NonNull
import java.io.Serializable

/**
 * Every field has a default, so an empty instance needs no arguments.
 */
@Keep
@SuppressLint("ParcelCreator")
data class AIImageInput(
    var id: Int = 0,
    @NonNull var default_string: String = "",
    @NonNull var name: String = "",
    @NonNull var style: String = ""
) : Serializable
