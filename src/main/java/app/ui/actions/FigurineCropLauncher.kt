/*
 * Opens the uCrop screen for the request's image, with the cropped JPEG going to a new cache file,
 * then hides the loading indicator once the intent is launched.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.AiArtFigurineActivity
import android.graphics.Bitmap
import android.net.Uri
import com.yalantis.ucrop.UCrop
import java.io.File
import java.util.UUID
import image.CanonicalImageResult

class FigurineCropLauncher(private val activity: AiArtFigurineActivity, private val request: CanonicalImageResult) {
    suspend fun launch() {
        val a = activity
        // The random UUID gives each crop its own output file, so earlier crops are not
        // overwritten.
        val fromFile = Uri.fromFile(File(a.cacheDir, "image_" + UUID.randomUUID() + ".jpg"))
        val options = UCrop.Options()
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.setCompressionQuality(90)
        options.setFreeStyleCropEnabled(true)
        // The source is the file at request.info.path, and the crop is locked to a 1:1 ratio.
        val intent = UCrop.of(Uri.fromFile(File(request.info.path)), fromFile)
            .withOptions(options)
            .withAspectRatio(1f, 1f)
            .getIntent(a)
        a.cropImageLauncher.launch(intent)
        a.hideLoading()
    }
}
