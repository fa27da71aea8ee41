/*
 * Applies the pending figurine selection to the activity. A valid image path becomes
 * selectedImagePath and is loaded into the cover; an invalid one clears the path and shows the
 * duration text instead of the controls. In both cases the name is set, the selection and generate
 * state are refreshed, and the pending selection is cleared so it is used only once.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.AiArtFigurineActivity
import android.view.View
import com.bumptech.glide.Glide
import app.ui.binding.BlurBinding
import E3.o_2
import selection.FigurineSelection
import utils.FileUtils

class FigurineRefresher(private val activity: AiArtFigurineActivity) {
    suspend fun refresh() {
        // The !! makes refresh throw if no selection is pending.
        val imagePath = FigurineSelection.current!!.imagePath
        if (FileUtils.isValidFile(imagePath)) {
            val a2 = activity
            a2.selectedImagePath = imagePath
            val d = a2.binding as BlurBinding?
            if (d != null) {
                d.durationText.setVisibility(View.GONE)
                d.controlsLayout.setVisibility(View.VISIBLE)
            }
            val a4 = a2.binding as BlurBinding?
            if (a4 != null) {
                Glide.with(a2).load(a2.selectedImagePath).diskCacheStrategy(o_2.b).p(false)
                    .into(a4.coverImage)
            }
        } else {
            val a5 = activity
            a5.selectedImagePath = null
            val d5 = a5.binding as BlurBinding?
            if (d5 != null) {
                d5.durationText.setVisibility(View.VISIBLE)
                d5.controlsLayout.setVisibility(View.GONE)
            }
        }
        val a7 = activity
        val d7 = a7.binding as BlurBinding?
        if (d7 != null) {
            // trendingImage must already be set, as FigurineTrendingFetcher does before calling
            // refresh.
            d7.nameText.setText(a7.trendingImage.name)
        }
        activity.updateSelectionUi()
        activity.updateGenerateState()
        // Cleared last, so a second call without a new selection fails at the !! above.
        FigurineSelection.current = null
    }
}
