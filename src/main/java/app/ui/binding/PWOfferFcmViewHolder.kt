package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * The push-offer paywall's views (layout 0x7f0d002b), built by PWOfferFCMActivity.createBinding.
 * container is the pulsing buy button, loadingView the close icon shown late; the binder writes
 * the prices into titleText (price) and labelText (price before the discount) and the offer line
 * into the buy text.
 */
class PWOfferFcmViewHolder(
    @JvmField val rootLayout: RelativeLayout,
    @JvmField val headerImage: ImageView,
    @JvmField val backIcon: ImageView,
    @JvmField val optionsContainerOne: TextView,
    @JvmField val offerContainer: LinearLayout,
    @JvmField val optionsContainerTwo: TextView,
    @JvmField val shimmerLayout: ShimmerFrameLayout,
    @JvmField val iconOne: AppCompatImageView,
    @JvmField val iconTwo: AppCompatImageView,
    @JvmField val iconThree: AppCompatImageView,
    @JvmField val iconFour: AppCompatImageView,
    @JvmField val iconFive: AppCompatImageView,
    @JvmField val footerText: TextView,
    @JvmField val hoursText: TextView,
    @JvmField val minutesText: TextView,
    @JvmField val labelText: TextView,
    @JvmField val ctaButton: TextView,
    @JvmField val highlightText: TextView,
    @JvmField val firstSeparatorText: TextView,
    @JvmField val secondSeparatorText: TextView,
    @JvmField val secondsText: TextView,
    @JvmField val titleText: TextView,
    @JvmField val detailText: TextView,
    @JvmField val headlineText: TextView,
    @JvmField val crownIcon: LinearLayout,
    @JvmField val priceLayout: LinearLayout,
) : ViewBinding {
    @JvmField val container: View = shimmerLayout
    @JvmField val loadingView: View = backIcon
    @JvmField val originalPriceView: TextView = titleText
    @JvmField val discountPriceView: TextView = labelText
    @JvmField val ctaView: TextView = ctaButton

    override fun getRoot(): View = rootLayout
}
