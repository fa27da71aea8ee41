package databinding

import ai.video.generator.text.video.R
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Binding of activity_inspiration_detail (the inspiration feed): the banner slot, the vertical
 * pager of trending videos, back and sound buttons, the swipe guide, the retry view and the
 * download progress.
 */
class InspirationDetailViewHolder(
    private val rootView: View,
    @JvmField val bannerContainer: View,
    @JvmField val adContainer: FrameLayout,
    @JvmField val adBannerContainer: ShimmerFrameLayout,
    @JvmField val pager: ViewPager2,
    @JvmField val refreshView: View,
    @JvmField val backButton: View,
    @JvmField val playButton: ImageView,
    @JvmField val guideView: View,
    @JvmField val loadingView: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    /** The pager under the name the list steps use. */
    val viewPager: ViewPager2 get() = pager

    /** The sound button under the name InspirationClickListener uses. */
    val soundToggle: ImageView get() = playButton

    /** The swipe guide under the name InspirationClickListener uses. */
    val guideSwipe: View get() = guideView

    companion object {
        fun inflate(inflater: LayoutInflater): InspirationDetailViewHolder {
            val v = inflater.inflate(R.layout.activity_inspiration_detail, null, false)
            return InspirationDetailViewHolder(
                v, v.findViewById(R.id.bannerContainer), v.findViewById(R.id.adContainer),
                v.findViewById(R.id.adBannerContainer), v.findViewById(R.id.pager),
                v.findViewById(R.id.refreshView), v.findViewById(R.id.backButton),
                v.findViewById(R.id.playButton), v.findViewById(R.id.guideView),
                v.findViewById(R.id.loadingView)
            )
        }
    }
}
