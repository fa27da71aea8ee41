/*
 * Restores a saved image generation into the AI art input screen. It loads the generation's
 * trending style and that style's inputs, then fills the inputs from the prompt, which is stored
 * as a JSON string array. It finishes the screen on the main thread. Each repository flow is read
 * only once.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.AirArtInputActivity
import analytics.Analytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

class LoadAirArtInputsTask(
    private val activity: AirArtInputActivity,
    private val imageId: Int
) {
    suspend fun run() {
        // If no record exists for imageId, it returns and leaves the activity unchanged.
        val gen = activity.aiImageRepository.observeImageGen(imageId).firstOrNull() ?: return

        activity.trendingImage = activity.aiImageRepository.observeTrendingByCode(gen.code).first()!!

        val inputs = activity.aiImageRepository.observeInputsByStyle(activity.trendingImage.name).firstOrNull()
        activity.trendingImage.listInput = ArrayList(inputs ?: emptyList())

        if (gen.prompt.length > 0) {
            try {
                val typeToken = object : TypeToken<ArrayList<String>>() {}
                val list: ArrayList<String> = Gson().fromJson(gen.prompt, typeToken.type)
                // Matches by index. With three inputs and a two-entry array, the third input keeps
                // its default, and extra array entries are ignored.
                activity.trendingImage.listInput.forEachIndexed { index, item ->
                    if (index < list.size) {
                        item.default_string = list[index]
                    }
                }
                withContext(Dispatchers.Main) {
                    AirArtInputFinishTask(activity).run()
                }
            } catch (e: Exception) {
                // On a parse failure the exception is recorded and the finish step is skipped.
                Analytics.crashlytics?.recordException(e)
            }
        }
    }
}
