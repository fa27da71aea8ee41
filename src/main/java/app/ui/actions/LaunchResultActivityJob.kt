/*
 * Opens AirArtResultActivity in history mode for a stored generated image. It passes the trending
 * template from the shared reference, the image's local path and id, and isHistory set to true.
 */
package app.ui.actions

import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import ai.video.generator.text.video.ui.activity.AirArtResultActivity
import android.content.Intent
import kotlin.jvm.internal.Ref
import java.io.Serializable

class LaunchResultActivityJob(
    private val context: BaseActivity<*>,
    private val imageRef: Ref.ObjectRef<TrendingAIImage?>,
    private val imageGen: AIImageGen
) {
    suspend operator fun invoke() {
        val intent = Intent(context, AirArtResultActivity::class.java)
        // The element is read when the job runs, not when it is built, and it may be null. A null
        // element is put as a null extra.
        intent.putExtra("TrendingAIImage", imageRef.element as Serializable?)
        intent.putExtra("Result", imageGen.localPath)
        intent.putExtra("ResultIdImage", imageGen.id)
        intent.putExtra("isHistory", true)
        context.startActivity(intent)
    }
}
