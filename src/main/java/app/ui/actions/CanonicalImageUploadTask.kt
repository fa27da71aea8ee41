package app.ui.actions

import ai.video.generator.text.video.ui.activity.AiArtFigurineActivity
import android.net.Uri
import image.ImageFileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CanonicalImageUploadTask(
    private val activity: AiArtFigurineActivity,
    private val imageUri: Uri
) {
    suspend fun run() {
        try {
            // A null result becomes an exception, so it reaches the same error toast as a thrown
            // failure.
            val preparedImage = ImageFileUtils.prepareFromUri(
                context = activity,
                uri = imageUri,
                prefix = "i2_pick"
            ) ?: throw IllegalStateException("Failed to create canonical upload image")

            // Crop launcher and error toast both run on Main.
            withContext(Dispatchers.Main) {
                FigurineCropLauncher(activity, preparedImage).launch()
            }
        } catch (error: Exception) {
            withContext(Dispatchers.Main) {
                FigurineToastCoroutine(activity, error).run()
            }
            error.printStackTrace()
        }
    }
}
