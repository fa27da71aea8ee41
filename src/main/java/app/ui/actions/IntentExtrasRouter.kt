/*
 * Copies whichever known extras the launching intent carries into AppPreferences, then starts
 * MainActivity in a fresh task. Each extra is checked with hasExtra on its own, so any subset may
 * be present, and absent ones leave the stored values untouched. Serializable extras use the
 * class-typed getter on API 33 and newer, and the untyped getter plus a safe cast below that. All
 * copying finishes before startActivity runs.
 */
package app.ui.actions

import app.data.AppPreferences
import app.data.FigurineStyle
import app.data.ImageToVideo
import app.data.InputVideo
import app.data.MoreStyle
import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import ai.video.generator.text.video.ui.activity.MainActivity
import ai.video.generator.text.video.ui.activity.PWActivity
import android.content.Intent
import android.os.Build

suspend fun intentExtrasRouter(activity: PWActivity) {
    // NEW_TASK combined with CLEAR_TASK clears the current task, so MainActivity becomes its root
    // and the user cannot go back to this activity.
    val nextIntent = Intent(activity, MainActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    }
    if (activity.intent.hasExtra("Prompt")) {
        AppPreferences.lastPrompt = activity.intent.getStringExtra("Prompt").toString()
    }
    if (activity.intent.hasExtra("TrendingAIImageInput")) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppPreferences.trendingImage =
                activity.intent!!.getSerializableExtra("TrendingAIImageInput", TrendingAIImage::class.java) as TrendingAIImage
        } else {
            // Below API 33 the untyped getter is used; if the value is not a TrendingAIImage, the
            // safe cast yields null and the stored value stays as it was.
            @Suppress("DEPRECATION")
            (activity.intent.getSerializableExtra("TrendingAIImageInput") as? TrendingAIImage)
                ?.let { AppPreferences.trendingImage = it }
        }
    }
    if (activity.intent.hasExtra("MoreStyle")) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppPreferences.moreStyle =
                activity.intent!!.getSerializableExtra("MoreStyle", MoreStyle::class.java) as MoreStyle
        } else {
            @Suppress("DEPRECATION")
            (activity.intent.getSerializableExtra("MoreStyle") as? MoreStyle)
                ?.let { AppPreferences.moreStyle = it }
        }
    }
    if (activity.intent.hasExtra("FigurineStyle")) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppPreferences.figurineStyle =
                activity.intent!!.getSerializableExtra("FigurineStyle", FigurineStyle::class.java) as FigurineStyle
        } else {
            @Suppress("DEPRECATION")
            (activity.intent.getSerializableExtra("FigurineStyle") as? FigurineStyle)
                ?.let { AppPreferences.figurineStyle = it }
        }
    }
    // FreeStyle is a plain string extra, stored as pending text rather than deserialized.
    if (activity.intent.hasExtra("FreeStyle"))
        AppPreferences.pendingText = activity.intent!!.getStringExtra("FreeStyle")!!
    if (activity.intent.hasExtra("ImageToVideo")) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppPreferences.imageToVideo =
                activity.intent!!.getSerializableExtra("ImageToVideo", ImageToVideo::class.java) as ImageToVideo
        } else {
            @Suppress("DEPRECATION")
            (activity.intent.getSerializableExtra("ImageToVideo") as? ImageToVideo)
                ?.let { AppPreferences.imageToVideo = it }
        }
    }
    if (activity.intent.hasExtra("InputVideo")) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppPreferences.inputVideo =
                activity.intent!!.getSerializableExtra("InputVideo", InputVideo::class.java) as InputVideo
        } else {
            @Suppress("DEPRECATION")
            (activity.intent.getSerializableExtra("InputVideo") as? InputVideo)
                ?.let { AppPreferences.inputVideo = it }
        }
    }
    // Runs last, so MainActivity starts only after every present extra has been written.
    activity.startActivity(nextIntent)
}
