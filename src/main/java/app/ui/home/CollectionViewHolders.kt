package app.ui.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

// Row holders of CollectionAdapter; onCreateViewHolder fills the fields from the row layout.

/** A category chip (item_category). */
class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var textView: TextView
}

/** A row of item_video: the done, failed and generating layouts and the row's buttons. */
abstract class MadeItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var loadingLayout: View
    lateinit var failedLayout: View
    lateinit var generatingLayout: View
    lateinit var titleText: TextView
    lateinit var thumbnail: ImageView
    lateinit var optionsButton: View
    lateinit var deleteButton: View
    lateinit var videoIcon: View
}

/** A made video. */
class VideoViewHolder(view: View) : MadeItemViewHolder(view)

/** A made AI image; same row layout as a video (item_video). */
class ImageGenViewHolder(view: View) : MadeItemViewHolder(view)

/** A trending video (item_trending_ai_image). */
class TrendingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var thumbnail: ImageView
    lateinit var titleText: TextView
    lateinit var root: View
}
