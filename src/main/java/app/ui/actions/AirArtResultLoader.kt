package app.ui.actions

import ai.video.generator.text.video.ui.activity.AirArtResultActivity
import app.databinding.AirArtResultViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AirArtResultLoader(
    private val activity: AirArtResultActivity,
) {

    suspend fun run() {
        withContext(Dispatchers.Main) {
            val tvTitle = (activity.binding as AirArtResultViewHolder).titleText
            activity.run {
                val title = trendingImage?.let { it.name } ?: imageGen?.type ?: ""
                com.bumptech.glide.d_2.t(activity, tvTitle, title, true)
            }
        }
    }
}
