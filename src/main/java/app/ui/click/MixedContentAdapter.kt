/*
 * Backs one RecyclerView with one of three lists, chosen by the constructor and fixed in
 * adapterType: player option rows, trending images laid out two per row with ad slots, or a
 * language picker. Every count, view-type, create and bind override branches on adapterType first,
 * so each mode uses only its own fields. The other modes' lateinit lists stay unset, and reading
 * them throws. In image mode, submitImages must run before the list is measured, and context must
 * be set before rows bind. Clicks go to holder listener classes that receive this adapter together
 * with the clicked item or row.
 */
package app.ui.click

import ai.video.generator.text.video.R
import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import ai.video.generator.text.video.ui.activity.LanguageActivity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.data.AppPreferences
import app.nativeads.NativeAdUnit
import com.bumptech.glide.Glide
import holders.AdViewHolder
import holders.ImageClickListener
import holders.ImageRowViewHolder
import holders.LanguageClickListener
import holders.LanguageViewHolder
import language.LanguageItem
import playback.ExoPlayerWrapper
import views.ViewUtils

class MixedContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0: player option rows, 1: trending image rows, 2: language list
    val adapterType: Int
    /**
     * Rows for image mode: each inner list holds one or two images, and an empty inner list marks
     * an ad slot.
     */
    lateinit var imageDataList: ArrayList<ArrayList<TrendingAIImage>>
    /**
     * Used only by image binding, for Glide loads and tag strings; the !! there throws if it is
     * still null.
     */
    var context: Context? = null
    /**
     * Filled into ad-slot rows when they bind; while null, ad rows stay empty.
     */
    var nativeAd: NativeAdUnit? = null
    var selectedCode: String? = null
    lateinit var languages: ArrayList<LanguageItem>
    var activity: LanguageActivity? = null
    /**
     * Option mode takes the inflation context from this owner, and isFullWidthItem reads its
     * player.
     */
    var ownerView: DownloadCompleteAction? = null

    lateinit var resId: Array<String?>
    /**
     * Created in the option constructor with one null entry per title; a null entry hides that
     * row's description.
     */
    lateinit var descriptionTxt: Array<String?>
    lateinit var mIconResIds: Array<Drawable?>

    /**
     * Option mode: one row per entry of res, each with the icon at the same index, so mIconResIds
     * should be at least as long as res.
     */
    constructor(
        ownerView: DownloadCompleteAction,
        res: Array<String?>,
        mIconResIds: Array<Drawable?>
    ) : super() {
        adapterType = 0
        this.ownerView = ownerView
        resId = res
        this.descriptionTxt = arrayOfNulls(res.size)
        this.mIconResIds = mIconResIds
    }

    /**
     * Image mode: imageDataList stays uninitialized until submitImages is called.
     */
    constructor() : super() {
        adapterType = 1
    }

    /**
     * Language mode: the row whose code equals selectedCode is drawn as checked.
     */
    constructor(
        context: LanguageActivity,
        items: ArrayList<LanguageItem>,
        selectedCode: String?
    ) : super() {
        adapterType = 2
        this.activity = context
        this.languages = items
        this.selectedCode = selectedCode
    }

    /**
     * Rebuilds the rows from scratch on each call, so an empty input clears the list and still
     * notifies the view.
     */
    fun submitImages(dataList: ArrayList<TrendingAIImage>) {
        imageDataList = ArrayList()
        if (dataList.isEmpty()) {
            notifyDataSetChanged()
            return
        }

        // Chunk into pairs; an image with id == 0 becomes an empty row (ad slot)
        var buffer = ArrayList<TrendingAIImage>()
        // Example with ids 5,7,9,0,3: 9 flushes [5,7], so the buffer holds [9]. The 0 adds an
        // empty row but does not flush [9], because it is not full. Then 3 completes [9,3].
        // Result: [5,7], [], [9,3], so a half-filled pair carries across an ad slot.
        for (image in dataList) {
            if (image.id == 0) {
                // Only a full pair is flushed before the ad slot, which keeps a pair in order
                // around it.
                if (buffer.size == 2) {
                    imageDataList.add(buffer)
                    buffer = ArrayList()
                }

                imageDataList.add(ArrayList())
                continue
            }
            if (buffer.size == 2) {
                // Flush current pair if full
                imageDataList.add(buffer)
                buffer = ArrayList()
            }

            buffer.add(image)
        }

        // Add the remaining images (partial row)
        if (buffer.isNotEmpty()) imageDataList.add(buffer)

        notifyDataSetChanged()
    }

    /**
     * With no player, every row counts as not full width. Rows past index 1 always count as full
     * width. onBindViewHolder shrinks rows that are not full width to 0 by 0, which hides them
     * without changing the item count.
     */
    fun isFullWidthItem(position: Int): Boolean {
        val player = ownerView!!.player ?: return false
        // Rows 0 and 1 are shown only while the player supports their commands
        return when {
            // The command numbers are passed through as given; row 1 needs both of its commands to
            // be available.
            position == 0 -> (player as ExoPlayerWrapper).isCommandAvailable(13)
            position == 1 -> (player as ExoPlayerWrapper).isCommandAvailable(30) &&
                (ownerView!!.player as ExoPlayerWrapper).isCommandAvailable(29)

            else -> true
        }
    }

    override fun getItemCount(): Int {
        if (adapterType == 0) return resId.size
        if (adapterType == 1) return imageDataList.size
        return languages.size
    }

    /**
     * In option mode the id is the position itself; other modes keep the base-class default.
     */
    override fun getItemId(position: Int): Long {
        return if (adapterType == 0) position.toLong() else super.getItemId(position)
    }

    /**
     * Only image mode reports distinct types, so onCreateViewHolder reads viewType only after the
     * other two modes have returned.
     */
    override fun getItemViewType(position: Int): Int {
        if (adapterType == 1) {
            return if (imageDataList.get(position).isEmpty()) ITEM_TYPE_AD else ITEM_TYPE_IMAGE_PAIR
        }
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Use different ViewHolder types based on the view type
        if (adapterType == 2) {
            val langView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
            val langHolder = LanguageViewHolder(langView)
            langHolder.container = langView.findViewById(2131362020)
            langHolder.label = langView.findViewById(2131362968)
            langHolder.flag = langView.findViewById(2131362349)
            langHolder.check = langView.findViewById(2131362358)
            return langHolder
        }
        if (adapterType == 0) {
            val owner = ownerView!!
            val view =
                LayoutInflater.from(owner.context).inflate(R.layout.step_card, parent, false)
            return OptionViewHolder(owner, view)
        }

        if (viewType == ITEM_TYPE_IMAGE_PAIR) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_image_row, parent, false)
            val rowHolder = ImageRowViewHolder(view)
            rowHolder.leftContainer = view.findViewById(2131363011)
            rowHolder.leftName = view.findViewById(2131362969)
            rowHolder.leftLock = view.findViewById(2131362976)
            rowHolder.leftImage = view.findViewById(2131362370)
            rowHolder.leftTagBadge = view.findViewById(2131363034)
            rowHolder.leftTagText = view.findViewById(2131362983)
            rowHolder.rightContainer = view.findViewById(2131363012)
            rowHolder.rightName = view.findViewById(2131362970)
            rowHolder.rightLock = view.findViewById(2131362977)
            rowHolder.rightImage = view.findViewById(2131362371)
            rowHolder.rightTagBadge = view.findViewById(2131363035)
            rowHolder.rightTagText = view.findViewById(2131362984)
            return rowHolder
        } else {
            val view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ad_layout, parent, false)
            val adHolder = AdViewHolder(view)
            adHolder.adContainer =
                view.findViewById<FrameLayout>(2131361865).findViewById(2131361865)
            return adHolder
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (adapterType == 2) {
            val item = languages[position]
            val holder = holder as LanguageViewHolder

            // Flags load through the application context, resized to 300 by 300.
            Glide.with(activity!!.applicationContext).load(item.imageUrl)
                .override(300, 300).into(holder.flag)
            // The checked row gets the active icon and selected background; every other row is
            // reset to the inactive pair, so a recycled holder never keeps a stale check.
            val isChecked = selectedCode == item.code
            if (isChecked) {
                holder.check.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.check.getContext(),
                        R.drawable.ic_language_active
                    )
                )
                holder.container.setBackgroundResource(R.drawable.ic_category_select)
            } else {
                holder.check.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.check.getContext(),
                        R.drawable.ic_language_unactive
                    )
                )
                holder.container.setBackgroundResource(R.drawable.ic_category_uncheck)
            }
            holder.label.setText(item.title)
            holder.container.setOnClickListener(
                LanguageClickListener(
                    this,
                    item
                )
            )
            return
        }
        if (adapterType == 0) {
            val holder = holder as OptionViewHolder
            if (isFullWidthItem(position)) {
                // Layout params are replaced on every bind, so a recycled holder takes the size of
                // its new position.
                holder.itemView.layoutParams =
                    RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            }
            holder.title.setText(resId[position])

            val desc = descriptionTxt[position]
            if (desc == null) {
                holder.description.setVisibility(View.GONE)
            } else {
                holder.description.setText(desc)
            }

            val resIdImg = mIconResIds[position]
            if (resIdImg == null) {
                holder.icon.setVisibility(View.GONE)
            } else {
                holder.icon.setImageDrawable(resIdImg)
            }

            return
        }

        if (getItemViewType(position) == ITEM_TYPE_IMAGE_PAIR) {
            val imageHolder = holder as ImageRowViewHolder

            // Both halves start invisible, so a recycled holder never shows the previous row's
            // images. Each half is revealed only when the row has an image for it. A one-image row
            // leaves the right half invisible but still taking its space.
            imageHolder.leftContainer!!.setVisibility(View.INVISIBLE)
            imageHolder.rightContainer!!.setVisibility(View.INVISIBLE)

            // This branch is reached only for non-empty rows, so the left image always exists
            // here.
            val row: ArrayList<TrendingAIImage> = imageDataList.get(position)
            if (!row.isEmpty()) {
                imageHolder.leftContainer!!.setVisibility(View.VISIBLE)
                imageHolder.leftName!!.setText(row[0].name)
                Glide.with(context!!).load(row[0].image).into(imageHolder.leftImage!!)

                // Set click listeners
                ViewUtils.setClickListener(
                    imageHolder.leftContainer!!,
                    ImageClickListener(this, row, 0)
                )

                // Badge precedence is new, then hot, then a custom tag text. Only when none of
                // these applies can the lock icon appear.
                if (row[0].isTagNew) {
                    imageHolder.leftLock!!.setVisibility(View.GONE)
                    imageHolder.leftTagBadge!!.setVisibility(View.VISIBLE)
                    imageHolder.leftTagBadge!!.setBackgroundResource(R.drawable.new_tag_background)
                    imageHolder.leftTagText!!.setText(
                        context!!.getResources().getString(
                            R.string.news_tag
                        )
                    )
                } else if (row[0].isTagHot) {
                    imageHolder.leftLock!!.setVisibility(View.GONE)

                    imageHolder.leftTagBadge!!.setVisibility(View.VISIBLE)
                    imageHolder.leftTagBadge!!.setBackgroundResource(R.drawable.hot_tag_background)
                    imageHolder.leftTagText!!.setText(
                        context!!.getResources().getString(
                            R.string.hot_tag
                        )
                    )
                } else if ((row[0].tag.length > 0)) {
                    imageHolder.leftLock!!.setVisibility(View.GONE)
                    imageHolder.leftTagBadge!!.setVisibility(View.VISIBLE)
                    // The left cell uses the even cell index position*2, so badge colours cycle
                    // through five backgrounds. For example, at position 3 the index is 6, 6 % 5 =
                    // 1, and the cell gets tag_background_2.
                    when ((position * 2) % 5) {
                        0 -> imageHolder.leftTagBadge!!.setBackgroundResource(R.drawable.tag_background_1)
                        1 -> imageHolder.leftTagBadge!!.setBackgroundResource(R.drawable.tag_background_2)
                        2 -> imageHolder.leftTagBadge!!.setBackgroundResource(R.drawable.tag_background_3)
                        3 -> imageHolder.leftTagBadge!!.setBackgroundResource(R.drawable.tag_background_4)
                        4 -> imageHolder.leftTagBadge!!.setBackgroundResource(R.drawable.tag_background_5)
                    }
                    imageHolder.leftTagText!!.setText(row[0].tag)
                } else {
                    imageHolder.leftTagBadge!!.setVisibility(View.GONE)
                    if (row[0].isPremium) {
                        // The lock shows only for premium images when the preferences hold neither
                        // the premium flag nor a non-empty redeem code. A missing redeem code
                        // reads as empty.
                        val isPremium = AppPreferences.preferences.getBoolean("is_premium", false)
                        val hasRedeemCode =
                            (AppPreferences.preferences.getString("redeem_code", "") ?: "")
                                .length > 0
                        if (!isPremium && !hasRedeemCode) {
                            imageHolder.leftLock!!.setVisibility(View.VISIBLE)
                        } else {
                            imageHolder.leftLock!!.setVisibility(View.GONE)
                        }
                    } else {
                        imageHolder.leftLock!!.setVisibility(View.GONE)
                    }
                }
            }

            // The right cell mirrors the left cell's rules, reading the row's second image.
            if (row.size > 1) {
                imageHolder.rightContainer!!.setVisibility(View.VISIBLE)

                imageHolder.rightName!!.setText(row[1].name)
                Glide.with(context!!).load(row[1].image).into(imageHolder.rightImage!!)

                // Set click listeners
                ViewUtils.setClickListener(
                    imageHolder.rightContainer!!,
                    ImageClickListener(this, row, 1)
                )

                if (row[1].isTagNew) {
                    imageHolder.rightLock!!.setVisibility(View.GONE)
                    imageHolder.rightTagBadge!!.setVisibility(View.VISIBLE)
                    imageHolder.rightTagBadge!!.setBackgroundResource(R.drawable.new_tag_background)
                    imageHolder.rightTagText!!.setText(
                        context!!.getResources().getString(
                            R.string.news_tag
                        )
                    )
                } else if (row[1].isTagHot) {
                    imageHolder.rightLock!!.setVisibility(View.GONE)
                    imageHolder.rightTagBadge!!.setVisibility(View.VISIBLE)
                    imageHolder.rightTagBadge!!.setBackgroundResource(R.drawable.hot_tag_background)
                    imageHolder.rightTagText!!.setText(
                        context!!.getResources().getString(
                            R.string.hot_tag
                        )
                    )
                } else if ((row[1].tag.length > 0)) {
                    imageHolder.rightLock!!.setVisibility(View.GONE)
                    imageHolder.rightTagBadge!!.setVisibility(View.VISIBLE)
                    // The right cell uses the odd index position*2+1, so it continues the left
                    // cell's colour cycle. At position 3 the index is 7, and 7 % 5 = 2 gives
                    // tag_background_3.
                    when ((position * 2 + 1) % 5) {
                        0 -> imageHolder.rightTagBadge!!.setBackgroundResource(R.drawable.tag_background_1)
                        1 -> imageHolder.rightTagBadge!!.setBackgroundResource(R.drawable.tag_background_2)
                        2 -> imageHolder.rightTagBadge!!.setBackgroundResource(R.drawable.tag_background_3)
                        3 -> imageHolder.rightTagBadge!!.setBackgroundResource(R.drawable.tag_background_4)
                        4 -> imageHolder.rightTagBadge!!.setBackgroundResource(R.drawable.tag_background_5)
                    }
                    imageHolder.rightTagText!!.setText(row[1].tag)
                } else {
                    imageHolder.rightTagBadge!!.setVisibility(View.GONE)
                    if (row[1].isPremium) {
                        val isPremium = AppPreferences.preferences.getBoolean("is_premium", false)
                        val hasRedeemCode =
                            (AppPreferences.preferences.getString("redeem_code", "") ?: "")
                                .length > 0
                        if (!isPremium && !hasRedeemCode) {
                            imageHolder.rightLock!!.setVisibility(View.VISIBLE)
                        } else {
                            imageHolder.rightLock!!.setVisibility(View.GONE)
                        }
                    } else {
                        imageHolder.rightLock!!.setVisibility(View.GONE)
                    }
                }
            }
        } else {
            // Each ad row asks the same nativeAd to show itself in that row's container.
            val adHolder = holder as AdViewHolder
            val adView = nativeAd
            adView?.showAd(adHolder.adContainer)
        }
    }

    companion object {
        /**
         * ITEM_TYPE_AD marks empty rows, and ITEM_TYPE_IMAGE_PAIR marks rows holding one or two
         * images.
         */
        private const val ITEM_TYPE_IMAGE_PAIR: Int = 1
        private const val ITEM_TYPE_AD: Int = 0
    }
}
