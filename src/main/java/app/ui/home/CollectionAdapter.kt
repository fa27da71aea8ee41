/*
 * Shows one of four row kinds in a RecyclerView, fixed by the viewType given at construction:
 * category chips (0), saved videos (1), generated images (2) and trending videos (any other
 * value). The three untyped fields change meaning with viewType, and the click listeners created
 * in onBindViewHolder reach their fragment by casting those fields back. onCreateViewHolder
 * inflates and wires the holder for that kind, onBindViewHolder fills it and attaches fresh
 * listeners, and getItemCount reads the size from whichever field holds the list. The fields must
 * hold the right types before the RecyclerView first asks for a count.
 */
package app.ui.home

import ai.video.generator.text.video.R
import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.data.local.entities.TrendingTextToVideo
import ai.video.generator.text.video.data.local.entities.TrendingTextToVideoCategory
import ai.video.generator.text.video.data.local.entities.Video
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Every row of one adapter is the same kind, because both onCreateViewHolder and onBindViewHolder
 * switch on this constructor value.
 */
class CollectionAdapter(val viewType : Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * For kind 0 and the trending kind, this holds the row list (an ArrayList). For kinds 1 and 2,
     * it holds the Context that Glide loads with.
     */
    var items: Any? = null
    /**
     * For kinds 1 and 2, this holds the Video or AIImageGen list. For the trending kind, it holds
     * the Glide Context. For kind 0, it holds the InspirationRetryAction that
     * CategoryClickListener uses to find its fragment.
     */
    var videos: Any? = null
    /**
     * For kind 0, this holds the highlighted TrendingTextToVideoCategory. For the other kinds, it
     * holds the callback whose owner the click listeners cast to HomeFragment (1), CreateFragment
     * (2) or ResultsFragment (trending).
     */
    var selectedCategory: Any? = null

    /** The Context of the video and image rows (kept in items for those viewTypes). */
    var context: Context
        get() = items as Context
        set(value) { items = value }

    /** The form the image list uses: its Context, its list and the viewType. */
    constructor(context: Context, list: Any?, viewType: Int) : this(viewType) {
        items = context
        videos = list
    }

    /**
     * The count comes from items for kind 0 and the trending kind, and from videos for kinds 1 and
     * 2. A null or wrongly typed field throws instead of giving zero.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> {
                (items as ArrayList<*>).size
            }
            1 -> {
                (videos as List<Video>).size
            }
            2 -> {
                (videos as List<AIImageGen>).size
            }
            else -> {
                (items as ArrayList<*>).size
            }
        }
    }


    /**
     * Listeners are rebuilt on every bind because holders are recycled, so each new listener
     * captures this row's item rather than one bound earlier.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(viewType) {
            0 -> {
                val categoryViewHolder = holder as CategoryViewHolder
                val category = (items as ArrayList<TrendingTextToVideoCategory>)[position]
                categoryViewHolder.textView.text = category.name
                // Selection is matched by name, so two categories sharing a name are both
                // highlighted. selectedCategory must be set before the first bind, or the cast
                // throws.
                if ((selectedCategory as TrendingTextToVideoCategory).name == category.name) {
                    categoryViewHolder.textView.setBackgroundResource(R.drawable.gradient_button)
                    categoryViewHolder.textView.setTextColor(Color.parseColor("#101010"))
                } else {
                    categoryViewHolder.textView.setBackgroundResource(R.drawable.category_unselected)
                    categoryViewHolder.textView.setTextColor(Color.WHITE)
                }
                // The listener carries this adapter so that CategoryClickListener branch 0 can
                // reach its videos field.
                categoryViewHolder.textView.setOnClickListener(CategoryClickListener(0,this,category))
            }
            1 -> {
                val videoViewHolder = holder as VideoViewHolder
                val video = (videos as List<Video>)[position]
                // Rows with an empty prompt show code as their title and always hide the video
                // icon.
                val useImage = video.prompt == ""

                // Example: a row with an empty prompt and status 2 ends with code as its title,
                // the icon gone, and only the generating layout visible.
                if (useImage) {
                    videoViewHolder.titleText.text = video.code
                    videoViewHolder.videoIcon.visibility = View.GONE
                    // Status as handled here: 0 loads the local file, 3 loads the empty_image
                    // drawable, STATUS_RUNNING (2) shows the generating layout, and any other value shows the
                    // failed layout.
                    if (video.status == 0) {
                        // Only statuses 0 and 3 show loadingLayout, the view that gets the branch
                        // 0 VideoClickListener below.
                        videoViewHolder.loadingLayout.visibility = View.VISIBLE
                        videoViewHolder.failedLayout.visibility = View.GONE
                        videoViewHolder.generatingLayout.visibility = View.GONE

                        Glide.with(items as Context).load(video.localPath).into(videoViewHolder.thumbnail)
                    }
                    else if (video.status == 3) {
                        videoViewHolder.loadingLayout.visibility = View.VISIBLE
                        videoViewHolder.failedLayout.visibility = View.GONE
                        videoViewHolder.generatingLayout.visibility = View.GONE

                        // The empty_image drawable is both the request and its thumbnail, so
                        // status 3 shows a placeholder without reading any file.
                        Glide.with(items as Context).load(R.drawable.empty_image).apply(RequestOptions()).thumbnail(
                            Glide.with(items as Context).load(R.drawable.empty_image)).into(videoViewHolder.thumbnail)
                    }
                    else if (video.status == Video.STATUS_RUNNING) {
                        videoViewHolder.generatingLayout.visibility = View.VISIBLE
                        videoViewHolder.loadingLayout.visibility = View.GONE
                        videoViewHolder.failedLayout.visibility = View.GONE
                    }
                    else {
                        videoViewHolder.generatingLayout.visibility = View.GONE
                        videoViewHolder.loadingLayout.visibility = View.GONE
                        videoViewHolder.failedLayout.visibility = View.VISIBLE
                    }
                }
                else {
                    // With a prompt set, AI art rows still show code while all other rows show the
                    // prompt. The icon follows isVideo.
                    videoViewHolder.titleText.text = if (video.isAiArt()) video.code else video.prompt
                    videoViewHolder.videoIcon.visibility = if (video.isVideo()) View.VISIBLE else View.GONE

                    if (video.status == 0) {
                        videoViewHolder.loadingLayout.visibility = View.VISIBLE
                        videoViewHolder.failedLayout.visibility = View.GONE
                        videoViewHolder.generatingLayout.visibility = View.GONE

                        // The same local path is also requested as the thumbnail.
                        Glide.with(items as Context).load(video.localPath).apply(RequestOptions()).thumbnail(Glide.with(items as Context).load(video.localPath)).into(videoViewHolder.thumbnail)
                    }
                    else if (video.status == 3) {
                        videoViewHolder.loadingLayout.visibility = View.VISIBLE
                        videoViewHolder.failedLayout.visibility = View.GONE
                        videoViewHolder.generatingLayout.visibility = View.GONE

                        Glide.with(items as Context).load(R.drawable.empty_image).apply(RequestOptions()).thumbnail(Glide.with(items as Context).load(R.drawable.empty_image)).into(videoViewHolder.thumbnail)
                    }
                    else if (video.status == Video.STATUS_RUNNING) {
                        videoViewHolder.generatingLayout.visibility = View.VISIBLE
                        videoViewHolder.loadingLayout.visibility = View.GONE
                        videoViewHolder.failedLayout.visibility = View.GONE
                    }
                    else {
                        videoViewHolder.generatingLayout.visibility = View.GONE
                        videoViewHolder.loadingLayout.visibility = View.GONE
                        videoViewHolder.failedLayout.visibility = View.VISIBLE
                    }
                }


                // VideoClickListener branches 0, 1 and 2 open the row, reopen creation with its
                // prompt, and delete it. Each finds HomeFragment through selectedCategory.
                videoViewHolder.loadingLayout.setOnClickListener(VideoClickListener(this,video,0))
                videoViewHolder.optionsButton.setOnClickListener(VideoClickListener(this,video,1))
                videoViewHolder.deleteButton.setOnClickListener(VideoClickListener(this,video,2))

            }
            // Image rows share item_video with video rows, but they always hide videoIcon and show
            // type as the title.
            2 -> {
                val videoViewHolder = holder as ImageGenViewHolder
                val video = (videos as List<AIImageGen>)[position]
                videoViewHolder.titleText.text = video.type
                videoViewHolder.videoIcon.visibility = View.GONE

                // The status handling matches the video rows: 0 loads localPath, 3 loads
                // empty_image, STATUS_RUNNING shows generating, and any other value shows failed.
                if (video.status == 0) {
                    videoViewHolder.loadingLayout.visibility = View.VISIBLE
                    videoViewHolder.failedLayout.visibility = View.GONE
                    videoViewHolder.generatingLayout.visibility = View.GONE

                    Glide.with(items as Context).load(video.localPath).into(videoViewHolder.thumbnail)
                }
                else if (video.status == 3) {
                    videoViewHolder.loadingLayout.visibility = View.VISIBLE
                    videoViewHolder.failedLayout.visibility = View.GONE
                    videoViewHolder.generatingLayout.visibility = View.GONE

                    Glide.with(items as Context).load(R.drawable.empty_image).apply(RequestOptions()).thumbnail(Glide.with(items as Context).load(R.drawable.empty_image)).into(videoViewHolder.thumbnail)
                }
                else if (video.status == Video.STATUS_RUNNING) {
                    videoViewHolder.generatingLayout.visibility = View.VISIBLE
                    videoViewHolder.loadingLayout.visibility = View.GONE
                    videoViewHolder.failedLayout.visibility = View.GONE
                }
                else {
                    videoViewHolder.generatingLayout.visibility = View.GONE
                    videoViewHolder.loadingLayout.visibility = View.GONE
                    videoViewHolder.failedLayout.visibility = View.VISIBLE
                }

                // ImageGenClickListener finds CreateFragment through selectedCategory, so
                // selectedCategory must hold a ReportAction for this kind.
                videoViewHolder.loadingLayout.setOnClickListener(ImageGenClickListener(this, video, 0))
                videoViewHolder.optionsButton.setOnClickListener(ImageGenClickListener(this, video, 1))
                videoViewHolder.deleteButton.setOnClickListener(ImageGenClickListener(this, video, 2))
            }
            else -> {
                val trendingViewHolder = holder as TrendingViewHolder
                val video = (items as ArrayList<TrendingTextToVideo>)[position]
                // Clearing first cancels any load still pending on a recycled holder, so an
                // earlier row's image cannot land on this one.
                Glide.with(videos as Context).clear(trendingViewHolder.thumbnail)
                Glide.with(videos as Context).load(video.thumbnail).apply(RequestOptions())
                    .into(trendingViewHolder.thumbnail)
                trendingViewHolder.titleText.text = video.prompt
                // CategoryClickListener branch 1 reads a ResultBridge from selectedCategory.
                trendingViewHolder.root.setOnClickListener(CategoryClickListener(1, this,video))
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The viewType argument is ignored in favour of this.viewType. Kinds 1 and 2 inflate the
        // same item_video layout into different holder classes.
        return when(this.viewType) {
            0 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)
                val holder = CategoryViewHolder(view)
                // Each holder's views are looked up once here, so binds never search the view tree
                // again.
                holder.textView = view.findViewById(R.id.categoryTextView)
                holder
            }
            1 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_video, parent, false)
                val holder = VideoViewHolder(view)
                holder.loadingLayout  = view.findViewById(R.id.loadingLayout)
                holder.failedLayout  = view.findViewById(R.id.failedLayout)
                holder.generatingLayout  = view.findViewById(R.id.generatingLayout)
                holder.titleText  = view.findViewById(R.id.titleText)
                holder.thumbnail  = view.findViewById(R.id.previewImageView)
                holder.optionsButton  = view.findViewById(R.id.optionsButton)
                holder.deleteButton  = view.findViewById(R.id.deleteButton)
                holder.videoIcon  = view.findViewById(R.id.videoIcon)
                holder
            }
            2 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_video, parent, false)
                val holder = ImageGenViewHolder(view)
                holder.loadingLayout  = view.findViewById(R.id.loadingLayout)
                holder.failedLayout  = view.findViewById(R.id.failedLayout)
                holder.generatingLayout  = view.findViewById(R.id.generatingLayout)
                holder.titleText  = view.findViewById(R.id.titleText)
                holder.thumbnail  = view.findViewById(R.id.previewImageView)
                holder.optionsButton  = view.findViewById(R.id.optionsButton)
                holder.deleteButton  = view.findViewById(R.id.deleteButton)
                holder.videoIcon  = view.findViewById(R.id.videoIcon)
                holder
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate((R.layout.item_trending_ai_image), parent, false)
                val holder = TrendingViewHolder(view)
                holder.thumbnail  = view.findViewById(R.id.previewImageView)
                holder.titleText  = view.findViewById(R.id.titleText)
                // root is the view that gets the CategoryClickListener when the row is bound.
                holder.root = view.findViewById(R.id.root)
                holder
            }
        }
    }

}
