/*
 * Picks how AirArtResultActivity loads its result. A trending entry whose prompt JSON holds a
 * non-empty string list runs airArtCheckTask on the main thread. Anything else, including a null
 * gen, launches airArtResultLoader2 in a new IO coroutine.
 */
package app.ui.actions

import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import ai.video.generator.text.video.ui.activity.AirArtResultActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun airArtLoadCoroutine(gen: AIImageGen?, activity: AirArtResultActivity, index: Int, prompt: String?) {
    val type = gen?.type
    if (gen != null && type != null && type == TrendingAIImage().name) {
        val result: ArrayList<String?> = Gson().fromJson(gen.prompt, StringListTypeToken2().type)
        // A trending entry with an empty list runs neither the check nor the loader.
        if (result.size > 0) {
            withContext(Dispatchers.Main) {
                airArtCheckTask(activity, index, prompt)
            }
        }
    } else {
        activity.lifecycleScope.launch(Dispatchers.IO) { airArtResultLoader2(activity, index) }
    }
}
