/*
 * Takes the MoreStyle from the shared Ref, stores the repository's trending result for its code on
 * the activity, then refreshes on the main dispatcher.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.AirArtMoreActivity
import app.data.MoreStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class LoadTrendingImage(
    private val activity: AirArtMoreActivity,
    private val moreStyle: Ref.ObjectRef<Any>
) {
    suspend fun run() {
        val repo = activity.aiImageRepository
        val style = moreStyle.element as MoreStyle
        // first() suspends until one value arrives and throws if the flow completes without
        // emitting.
        activity.trendingImage = repo.observeTrendingByCode(style.code).first()
        withContext(Dispatchers.Main) {
            AirArtMoreRefreshCoroutine(activity).run()
        }
    }
}
