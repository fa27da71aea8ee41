package app.home

import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import ai.video.generator.text.video.ui.activity.AirArtResultActivity
import ai.video.generator.text.video.ui.activity.MainActivity
import android.content.Intent

/** The collection tab's back button: back to the first tab (create). */
fun MainActivity.handleBackNavigation() = switchTab(0)

/**
 * A tapped image row whose template was found: its result screen opens with the template and
 * the row's id (the screen reads the stored image by that id).
 */
fun MainActivity.openDetail(template: TrendingAIImage, imageId: Int) {
    startActivity(
        Intent(this, AirArtResultActivity::class.java)
            .putExtra("TrendingAIImage", template)
            .putExtra("ResultIdImage", imageId)
            .putExtra("isHistory", true)
    )
}
