package app.ui.actions

import adjust.AdjustTracker
import ai.video.generator.text.video.ui.activity.PWActivity
import analytics.Analytics
import android.util.Pair
import api.SubscriptionApiFactory
import com.ameno.monetization.iap.model.PurchaseInfo
import com.ameno.monetization.iap.model.VerifySubscriptionRequest
import events.EventNames
import app.holder.PurchaseStateMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.localization.PurchaseStatePending
import app.localization.PurchaseStateSuccess
import app.data.AppPreferences
import util.EventParams

// Purpose: Verifies purchase on server, and runs analytics.
class VerifyPurchaseTask(
    private val activity: PWActivity,
    private val purchaseInfo: PurchaseInfo
) {
    suspend fun run() {
        // 1. VERIFY
        try {
            val apiService = SubscriptionApiFactory.getApi()
            val response = apiService.verifySubscription(
                VerifySubscriptionRequest(
                    AppPreferences.preferences.getString("verify_subs_token", "YOUR_VERIFY_SUBS_TOKEN") ?: "YOUR_VERIFY_SUBS_TOKEN",
                    com.bumptech.glide.d_2.j(activity),
                    "ai.video.generator.text.video",
                    purchaseInfo.purchaseToken,
                )
            )
            if (!response.isTestPurchase) {
                Analytics.logPurchase(activity.productDetail, purchaseInfo)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Analytics.logPurchase(activity.productDetail, purchaseInfo)
        }

        // 2. ANALYTICS
        val offerId = if (!activity.offerToken.isNullOrEmpty()) activity.offerToken else "null"
        val priceData = activity.productDetail?.offers?.firstOrNull()?.pricingPhases?.firstOrNull()
        val price = priceData?.price ?: "\$0.00"
        val currency = priceData?.priceCurrencyCode ?: "\$"

        if (activity.paywallPlacement.isNotEmpty()) {
            val paywallId = "${activity.paywallName}:${activity.paywallVariant}:$offerId"
            val params = arrayOf(
                Pair("value", price),
                Pair("currency", currency),
                Pair("paywall_placement", activity.paywallPlacement),
                Pair("paywall_id", paywallId)
            )
            Analytics.logEvent("paywall_purchase", EventParams.of(params))
        }

        val purchaseState = PurchaseStateMapper.fromBillingState(activity.billingState)
        if (purchaseState is PurchaseStateSuccess) {
            if (activity.offerToken != null) {
                AdjustTracker.trackEvent("scnu72", "trackingAdjustEvent: token --> ", EventNames.T2V_IAP_WEEK_OFFER, "message")
            } else {
                AdjustTracker.trackEvent("l5goug", "trackingAdjustEvent: token --> ", EventNames.T2V_IAP_WEEK, "message")
            }
        } else if (purchaseState is PurchaseStatePending) {
            AdjustTracker.trackEvent("pcpuet", "trackingAdjustEvent: token --> ", EventNames.T2V_IAP_YEAR, "message")
        }

        when {
            activity.paywallPlacement == "pw_app_open" -> {
                AdjustTracker.trackEvent("2z94xx", "trackingAdjustEvent: token --> ", EventNames.T2V_IAP_APP_OPEN, "message")
            }
            activity.functionType == "func_i2v" -> {
                AdjustTracker.trackEvent("q2beon", "trackingAdjustEvent: token --> ", EventNames.T2V_IAP_I2V, "message")
            }
            activity.functionType == "func_t2v" -> {
                Analytics.trackAdjustEvent(EventNames.T2V_IAP_T2V)
                Analytics.trackAdjustEvent(EventNames.TBD)
            }
            activity.functionType == "func_t2i" -> {
                AdjustTracker.trackEvent("z62owe", "trackingAdjustEvent: token --> ", EventNames.T2V_IAP_T2I, "message")
            }
        }

        // 3. FINISH ON MAIN THREAD
        withContext(Dispatchers.Main) {
            FinishPurchaseTask(activity).run()
        }
    }
}
