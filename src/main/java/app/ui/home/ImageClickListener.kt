/*
 * Forwards a tap to the RetryCallback held in holder.items. Branch 0 passes the first element of
 * items and any other branch passes the second, so a nonzero branch needs at least two elements.
 */
package app.ui.home

import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import android.view.View
import app.handlers.RetryCallback
import app.ui.click.MixedContentAdapter

class ImageClickListener(val holder: MixedContentAdapter, val items: ArrayList<*>, val branch: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when(this.branch) {
            0 -> {
                (holder.items as RetryCallback).onTrendingImageClicked(items[0] as TrendingAIImage)
            }
            else -> {
                (holder.items as RetryCallback).onTrendingImageClicked(items[1] as TrendingAIImage)
            }
        }
    }
}
