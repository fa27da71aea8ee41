/*
 * Handles clicks on the offer paywall, picked by index: 0 goes back, 1 and 2 open the privacy
 * policy and terms pages in WebviewActivity, and any other value buys the offer. Buying reads the
 * product, base plan and offer ids from deepLinkData. The purchase starts only when offerDialog is
 * set, but the paywall_click event is logged either way.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.PWOfferFCMActivity
import ai.video.generator.text.video.ui.activity.WebviewActivity
import analytics.Analytics
import android.content.Intent
import android.util.Pair
import android.view.View
import app.billing.ReportAction

class PWOfferClickListener(
    private val activity: PWOfferFCMActivity,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val b1 = activity
        when (index) {
            0 -> {
                b1.onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                val intent = Intent(b1, WebviewActivity::class.java)
                intent.putExtra("url", "https://terms.example/privacy-policy")
                intent.putExtra("title", "Privacy Policy")
                b1.startActivity(intent)
            }
            2 -> {
                val intent2 = Intent(b1, WebviewActivity::class.java)
                intent2.putExtra("url", "https://terms.example/home")
                intent2.putExtra("title", "Terms of Use")
                b1.startActivity(intent2)
            }
            else -> {
                val offerDialog = b1.offerDialog
                if (offerDialog != null) {
                    // The buy path requires deepLinkData; checkNotNull throws
                    // IllegalStateException without it, before any event is logged.
                    val object2 = checkNotNull(b1.deepLinkData)
                    val basePlanId = checkNotNull(b1.deepLinkData)
                    val source = b1.cachedSource
                    ReportAction.buySubscription(offerDialog, b1, object2.productId, basePlanId.basePlanId, source)
                }
                val pair = Pair("pw_placement", checkNotNull(b1.deepLinkData).pay_off)
                val object2 = checkNotNull(b1.deepLinkData)
                val r3 = checkNotNull(b1.deepLinkData)
                // For productId p, basePlanId b and offerId o, the id is p:b:o. An empty or null
                // offerId ends it with the text null, as in p:b:null.
                val pair2 = Pair(
                    "paywall_id",
                    object2.productId +
                        ':' +
                        r3.basePlanId +
                        ':' + r3.offerId?.takeIf { string -> string.length != 0 } ?: "null"
                )
                Analytics.trackEvent("paywall_click", mapOf(pair.first to pair.second, pair2.first to pair2.second))
            }
        }
    }
}
