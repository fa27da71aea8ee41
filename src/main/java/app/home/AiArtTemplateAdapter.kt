package app.home

import ai.video.generator.text.video.R
import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.handlers.RetryCallback
import app.ui.home.TrendingViewHolder
import com.bumptech.glide.Glide

/** The AI-art tab's template grid (item_trending_ai_image); a tap goes to the template gate. */
class AiArtTemplateAdapter(private val fragment: AiArtFragment) : RecyclerView.Adapter<TrendingViewHolder>() {
    private val templates = arrayListOf<TrendingAIImage>()

    fun submit(items: List<TrendingAIImage>) {
        templates.clear()
        templates.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = templates.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrendingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_trending_ai_image, parent, false)
        return TrendingViewHolder(view).apply {
            root = view
            thumbnail = view.findViewById(R.id.previewImageView)
            titleText = view.findViewById(R.id.titleText)
        }
    }

    override fun onBindViewHolder(holder: TrendingViewHolder, position: Int) {
        val t = templates[position]
        holder.titleText.text = if (t.isPremium()) "${t.name} · ${holder.root.context.getString(R.string.ai_art_premium)}" else t.name
        Glide.with(holder.root).load(t.image).into(holder.thumbnail)
        holder.root.setOnClickListener {
            RetryCallback(fragment.requireActivity(), fragment).onTrendingImageClicked(t)
        }
    }
}
