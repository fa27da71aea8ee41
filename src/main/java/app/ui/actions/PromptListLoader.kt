/*
 * Shows the activity's style name and fills the message input with the first prompt decoded from
 * the generation's JSON prompt list.
 */
package app.ui.actions

import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.ui.activity.AirArtMoreActivity
import android.widget.TextView
import app.ui.binding.InputRowBinding
import com.google.gson.Gson

suspend fun promptListLoader(activity: AirArtMoreActivity, imageGen: AIImageGen) {
    activity.findViewById<TextView>(2131362986).text = activity.style.name
    val gson = Gson()
    val convertedList: List<String> =
        gson.fromJson(imageGen.prompt, StringListTypeToken().type)
    // An empty list leaves the input unchanged, and any later prompts are ignored.
    if (convertedList.isNotEmpty()) {
        (activity.viewBinding as InputRowBinding?)?.messageInput?.setText(convertedList[0])
    }
}
