package adapters

import ai.video.generator.text.video.R
import ai.video.generator.text.video.data.local.entities.TrendingTextToVideo
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.actions.InspirationDetailClickHandler
import com.bumptech.glide.Glide

/**
 * The inspiration feed's pages: one trending video per page, repeated without end (position
 * modulo the list size). A tap on the page runs [onTap] (play/pause); its download and report
 * buttons go to [onDownload] and [onReport].
 */
class OptionViewHolder(
    val context: Context,
    var items: ArrayList<TrendingTextToVideo>,
    val onTap: () -> Unit,
    val onDownload: InspirationDetailClickHandler,
    val onReport: InspirationDetailClickHandler,
) : RecyclerView.Adapter<OptionViewHolder.PageHolder>() {

    class PageHolder(view: View) : RecyclerView.ViewHolder(view)

    /** Shows [list] in place of the current one. */
    fun submitList(list: ArrayList<TrendingTextToVideo>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (items.isEmpty()) 0 else Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_inspiration_page, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val item = items[position % items.size]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.promptText).text = item.prompt
        Glide.with(context).load(item.thumbnail).into(view.findViewById<ImageView>(R.id.thumbnail))
        view.setOnClickListener { onTap() }
        view.findViewById<View>(R.id.downloadButton).setOnClickListener(onDownload)
        view.findViewById<View>(R.id.reportButton).setOnClickListener(onReport)
    }
}
