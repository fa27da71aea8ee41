package app.ui.actions

import ai.video.generator.text.video.ui.activity.AiArtFigurineActivity
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import image.ImageFileUtils

/*
 * Kotlin forms of the figurine screen's Java coroutine bodies, which stay out of the build:
 * CanonicalUploadImageCoroutine.java (its success post is DelayedUiAction kind 0, an R8 merge, and
 * its failure post a merged SDK Runnable; both are written here), FigurineErrorCoroutine.java and
 * FigurineToastCoroutine.java.
 */

/**
 * The cropped photo is prepared (ImageFileUtils, key "i2i_check") and becomes the screen's photo;
 * about a second later the screen shows it, or an error resets the screen.
 */
fun canonicalUploadImageCoroutine(activity: AiArtFigurineActivity, imageUri: Uri) {
    try {
        val result = ImageFileUtils.prepareFromUri(activity, imageUri, "i2i_check")
            ?: throw IllegalStateException("Failed to create canonical upload image")
        // Set before the success post, so the post sees the new photo when it runs.
        activity.currentImageUrl = result.info.path
        Handler(Looper.getMainLooper()).postDelayed({ activity.showPhoto() }, 1000L)
    } catch (e: Exception) {
        Handler(Looper.getMainLooper()).postDelayed({ FigurineErrorCoroutine(activity, e).run() }, 1000L)
    }
}

/** A failed photo: the error text, the upload dialog closed, then the screen reset. */
class FigurineErrorCoroutine(private val activity: AiArtFigurineActivity, private val error: Throwable) {
    fun run() {
        Toast.makeText(activity, ImageFileUtils.getErrorMessage(activity, error), Toast.LENGTH_SHORT).show()
        activity.dismissUploadDialog()
        activity.resetState()
    }
}

/** A photo that could not be prepared for cropping: the error text, the upload dialog closed. */
class FigurineToastCoroutine(private val activity: AiArtFigurineActivity, private val error: Throwable) {
    fun run() {
        Toast.makeText(activity, ImageFileUtils.getErrorMessage(activity, error), Toast.LENGTH_SHORT).show()
        activity.dismissUploadDialog()
    }
}
