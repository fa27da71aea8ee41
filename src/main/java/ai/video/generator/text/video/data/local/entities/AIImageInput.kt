/*
 * Room row for ai_image_input holding default_string, name and style; since every property has a
 * default, Kotlin also emits a no-arg constructor.
 */
package ai.video.generator.text.video.data.local.entities

import android.annotation.SuppressLint
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.annotation.NonNull
import java.io.Serializable

@Keep
@SuppressLint("ParcelCreator")
@Entity(tableName = "ai_image_input")
data class AIImageInput(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    @NonNull var default_string: String = "",
    @NonNull var name: String = "",
    @NonNull var style: String = ""
) : Serializable
