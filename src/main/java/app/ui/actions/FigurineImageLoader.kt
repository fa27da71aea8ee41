/*
 * Moves the figurine screen from its loading state to its result state, then shows the thumbnail
 * area in place of the controls. It loads imagePath into the binding's closeButton view with both
 * Glide caches bypassed, so a file rewritten at the same path is read fresh.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.AiArtFigurineActivity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.ui.binding.BlurBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.CoroutineScope

class FigurineImageLoader(val activity: AiArtFigurineActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.hideLoading()
        activity.showResult()
        val binding = activity.binding as BlurBinding?
        binding?.apply {
            controlsLayout.visibility = View.GONE
            thumbnailContainer.visibility = View.VISIBLE
        }
        val request = Glide.with(activity)
            .load(activity.imagePath)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
        val imageView: AppCompatImageView? = (activity.binding as BlurBinding?)?.closeButton
        // A null binding throws here, even though the block above allows one.
        request.into(imageView!!)
    }
}
