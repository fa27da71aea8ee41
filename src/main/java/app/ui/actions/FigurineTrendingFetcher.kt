/*
 * Looks up the trending entry for the pending selection's code and stores it on the activity. It
 * then applies the selection on the main thread.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.AiArtFigurineActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import selection.FigurineSelection

class FigurineTrendingFetcher(private val activity: AiArtFigurineActivity) {
    suspend fun fetch() {
        val a = activity
        // first() waits for an emission and throws if the flow ends empty; current must be
        // non-null.
        a.trendingImage = a.aiImageGenRepository.observeTrendingByCode(FigurineSelection.current!!.code).first()
        withContext(Dispatchers.Main) {
            FigurineRefresher(a).refresh()
        }
    }
}
