package app.ui.binding

import ai.video.generator.text.video.R
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The offer paywall's views (layout activity_pw). loadingView is the close button shown late. */
class PWViewHolder(
    private val rootView: View,
    @JvmField val btnImg: TextView,
    @JvmField val l1: View,
    @JvmField val policy: TextView,
    @JvmField val services: TextView,
    @JvmField val offerImage: ImageView,
    @JvmField val ctaView: TextView,
    @JvmField val priceLineView: TextView,
    @JvmField val hintView: TextView,
    @JvmField val container: View,
) : ViewBinding {
    @JvmField val loadingView: View = btnImg

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PWViewHolder {
            val view = inflater.inflate(R.layout.activity_pw, null, false)
            return PWViewHolder(
                view, view.findViewById(R.id.pw_btn_close), view.findViewById(R.id.pw_l1),
                view.findViewById(R.id.pw_policy), view.findViewById(R.id.pw_services),
                view.findViewById(R.id.pw_offer_image), view.findViewById(R.id.pw_cta),
                view.findViewById(R.id.pw_price_line), view.findViewById(R.id.pw_hint),
                view.findViewById(R.id.pw_container),
            )
        }
    }
}
