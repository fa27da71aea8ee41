package app.ui.binding

import ai.video.generator.text.video.R
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The plan-list paywall's views (layout activity_pw_no_offer). loadingView is the close button. */
class PWNoOfferViewHolder(
    private val rootView: View,
    @JvmField val btnClose: TextView,
    @JvmField val offerImage: ImageView,
    @JvmField val planContainer: LinearLayout,
    @JvmField val ctaView: TextView,
    @JvmField val disclaimerView: TextView,
    @JvmField val container: View,
) : ViewBinding {
    @JvmField val loadingView: View = btnClose

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PWNoOfferViewHolder {
            val view = inflater.inflate(R.layout.activity_pw_no_offer, null, false)
            return PWNoOfferViewHolder(
                view, view.findViewById(R.id.pw_btn_close), view.findViewById(R.id.pw_offer_image),
                view.findViewById(R.id.pw_plan_container), view.findViewById(R.id.pw_cta),
                view.findViewById(R.id.pw_disclaimer), view.findViewById(R.id.pw_container),
            )
        }
    }
}
