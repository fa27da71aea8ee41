package app.ui.actions

import ai.video.generator.text.video.ui.activity.PWOfferFCMActivity
import androidx.core.os.bundleOf
import app.analytics.Analytics
import app.api.SubscriptionApiFactory
import app.data.AppPreferences
import app.events.EventNames
import app.holder.PurchaseStateMapper
import app.localization.PurchaseStatePending
import app.localization.PurchaseStateSuccess
import app.util.TrackingHelper
import com.ameno.monetization.iap.model.PurchaseInfo
import com.ameno.monetization.iap.model.VerifySubscriptionRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PurchaseVerifier(
    private val activity: PWOfferFCMActivity,
    private val purchaseInfo: PurchaseInfo,
) {

    suspend fun run() {
        // 1. Verify subscription with backend
        try {
            SubscriptionApiFactory.create().verifySubscription(
                VerifySubscriptionRequest(
                    AppPreferences.preferences.getString("verify_subs_token", "YOUR_VERIFY_SUBS_TOKEN")
                        ?: "YOUR_VERIFY_SUBS_TOKEN",
                    com.bumptech.glide.d_2.j(activity),
                    "ai.video.generator.text.video",
                    purchaseInfo.purchaseToken
                )
            ).also { result ->
                if (!result.isTestPurchase) {
                    Analytics.logPurchase(activity.productDetail, purchaseInfo)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Analytics.logPurchase(activity.productDetail, purchaseInfo)
        }

        // 2. Track purchase event
        when (PurchaseStateMapper.resolve(activity.offerTitle)) {
            is PurchaseStateSuccess -> {
                if (activity.cachedSource != null) {
                    TrackingHelper.trackAdjustEvent("scnu72", "trackingAdjustEvent: token --> ", EventNames.T2V_IAP_WEEK_OFFER, "message")
                } else {
                    TrackingHelper.trackAdjustEvent("l5goug", "trackingAdjustEvent: token --> ", EventNames.T2V_IAP_WEEK, "message")
                }
            }
            is PurchaseStatePending -> {
                TrackingHelper.trackAdjustEvent("pcpuet", "trackingAdjustEvent: token --> ", EventNames.T2V_IAP_YEAR, "message")
            }
        }

        // 3. Track PW offer event by source
        when {
            activity.fromSecondarySource == "pw_app_open" -> {
                TrackingHelper.trackAdjustEvent("2z94xx", "trackingAdjustEvent: token --> ", EventNames.T2V_IAP_APP_OPEN, "message")
            }
            activity.defaultValue == "func_i2v" -> {
                TrackingHelper.trackAdjustEvent("q2beon", "trackingAdjustEvent: token --> ", EventNames.T2V_IAP_I2V, "message")
            }
            activity.defaultValue == "func_t2v" -> {
                Analytics.trackEvent(EventNames.T2V_IAP_T2V)
                Analytics.trackEvent(EventNames.TBD)
            }
            activity.defaultValue == "func_t2i" -> {
                TrackingHelper.trackAdjustEvent("z62owe", "trackingAdjustEvent: token --> ", EventNames.T2V_IAP_T2I, "message")
            }
        }

        // 4. Track paywall event
        if (activity.fromSecondarySource.isNotEmpty()) {
            val pricingPhase = activity.offer?.pricingPhases?.firstOrNull()
            val p = pricingPhase?.price ?: "\$0.00"
            val currency = pricingPhase?.priceCurrencyCode ?: "\$"

            val purchaseType = if (activity.deepLinkData!!.offerId.isNullOrEmpty()) {
                "paywall_purchase_no_offer"
            } else {
                "paywall_purchase"
            }

            Analytics.logEvent(
                purchaseType,
                bundleOf(
                    "value" to p,
                    "currency" to currency,
                    "paywall_placement" to activity.deepLinkData!!.payOff,
                    "paywall_id" to "${activity.deepLinkData!!.productId}:${activity.deepLinkData!!.basePlanId}:${activity.deepLinkData!!.offerId?.takeIf { it.isNotEmpty() } ?: "null"}",
                )
            )
        }

        // 5. Continue on the main thread
        withContext(Dispatchers.Main) { PurchaseVerifyCoroutine(activity).run() }
    }
}
