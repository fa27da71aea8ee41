package app.ui.actions

import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.ui.activity.AirArtResultActivity
import android.content.Intent
import kotlin.jvm.internal.Ref
import java.io.Serializable

class OpenHistoryResultTask(
    private val host: BaseActivity<*>,
    private val resultRef: Ref.ObjectRef<*>,
    private val image: AIImageGen
) {
    suspend fun run() {
        val intent = Intent(host, AirArtResultActivity::class.java)
        // element must be Serializable or null, or the cast throws.
        intent.putExtra("TrendingAIImage", resultRef.element as Serializable?)
        intent.putExtra("Result", image.localPath)
        intent.putExtra("ResultIdImage", image.id)
        intent.putExtra("isHistory", true)
        host.startActivity(intent)
        // Finishing the host means Back from the result screen skips it.
        host.finish()
    }
}
