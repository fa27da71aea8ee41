/*
 * Opens AirArtResultActivity in history mode for a saved AI image. It passes the trending entry,
 * the image's local path and its id as intent extras.
 */
package app.home

import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.ui.activity.AirArtResultActivity
import android.content.Intent
import kotlin.jvm.internal.Ref
import java.io.Serializable

class OpenAiResultCoroutine(
    private val fragment: CreateFragment,
    private val trendingAIImage: Ref.ObjectRef<Any?>,
    private val aiImage: AIImageGen
) {
    suspend operator fun invoke() {
        val intent = Intent(fragment.requireContext(), AirArtResultActivity::class.java)

        // A null element passes the cast. A non-null element that is not Serializable throws
        // ClassCastException here, before the activity starts.
        intent.putExtra("TrendingAIImage", trendingAIImage.element as Serializable?)
        intent.putExtra("Result", aiImage.localPath)
        intent.putExtra("ResultIdImage", aiImage.id)
        intent.putExtra("isHistory", true)
        fragment.startActivity(intent)
    }
}
