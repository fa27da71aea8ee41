/*
 * Sends a tap on a trending video to its OptionViewHolder: branch 0 calls onPrimaryClick and any
 * other branch calls onSecondaryClick, both with the same item.
 */
package app.ui.home

import ai.video.generator.text.video.data.local.entities.TrendingTextToVideo
import android.view.View

class TrendingVideoClick(val viewHolder: OptionViewHolder, val item: TrendingTextToVideo, val branch: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when(this.branch) {
            0 -> {
                viewHolder.onPrimaryClick(item)
            }
            else -> {
                viewHolder.onSecondaryClick(item)
            }
        }
    }
}
