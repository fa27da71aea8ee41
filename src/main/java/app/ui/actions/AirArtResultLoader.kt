/*
 * Fills the result screen of AirArtResultActivity. load reads the first stored image record, saves
 * its id and generation on the activity, and then shows the result on the main thread. run sets
 * the title from the trending image name, else from the generation type, else to an empty string.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.AirArtResultActivity
import app.databinding.AirArtResultViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

class AirArtResultLoader(
    private val activity: AirArtResultActivity,
) {

    suspend fun run() {
        withContext(Dispatchers.Main) {
            val tvTitle = (activity.binding as AirArtResultViewHolder).titleText
            activity.run {
                val title = trendingImage?.let { it.name } ?: imageGen?.type ?: ""
                tvTitle.text = title
            }
        }
    }

    suspend fun load() {
        val firstOrNull = activity.aiImageRepository.getFirstOrNull()
        // When no record is stored, the id falls back to 0, and that id is still observed below.
        activity.imageGenId = firstOrNull?.id ?: 0
        val flow = activity.aiImageRepository.observeImageGen(activity.imageGenId)
        activity.gen = flow.firstOrNull()
        withContext(Dispatchers.Main) {
            AirArtResultShower(activity).show()
        }
    }
}
