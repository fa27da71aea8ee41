/*
 * Verifies a purchase token with the subscription API, logs the purchase, sends paywall and plan
 * tracking events, then runs intentExtrasRouter on the main thread. The purchase is logged unless
 * the server marks it a test purchase, and it is also logged when the call throws. Event choice
 * reads source, buttonLabel, functionName and pendingNote from the activity, so these must be set
 * before run.
 */
package app.ui.actions

import app.util4.Logger
import ai.video.generator.text.video.ui.activity.PWActivity
import analytics.Analytics
import android.provider.Settings
import androidx.core.os.bundleOf
import app.api.SubscriptionApiFactory
import com.ameno.monetization.iap.model.PurchaseInfo
import com.ameno.monetization.iap.model.VerifySubscriptionRequest
import image.EventNames
import app.holder.PurchaseStateMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.localization.WeeklyPlan
import app.localization.YearlyPlan
import app.data.AppPreferences

// Purpose: Verifies purchase on server, and runs analytics.
class VerifyPurchaseTask(
    private val activity: PWActivity,
    private val purchaseInfo: PurchaseInfo
) {
    suspend fun run() {
        // 1. VERIFY
        try {
            val apiService = SubscriptionApiFactory.create()
            // Sends the stored verify token or its default, the device's ANDROID_ID or an empty
            // string, the package name and the purchase token.
            val response = apiService.verifySubscription(
                VerifySubscriptionRequest(
                    AppPreferences.preferences.getString("verify_subs_token", "YOUR_VERIFY_SUBS_TOKEN") ?: "YOUR_VERIFY_SUBS_TOKEN",
                    Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID) ?: "",
                    "ai.video.generator.text.video",
                    purchaseInfo.purchaseToken,
                )
            )
            if (!response.isTestPurchase) {
                Analytics.logPurchase(activity.productDetail, purchaseInfo)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, including network errors, still logs the purchase, so only a confirmed
            // test purchase skips logging.
            Analytics.logPurchase(activity.productDetail, purchaseInfo)
        }

        // 2. ANALYTICS
        val offerId = if (!activity.pendingNote.isNullOrEmpty()) activity.pendingNote else "null"
        // Uses the first pricing phase of the first offer. With no product detail, value is
        // "$0.00" and currency is "$".
        val priceData = activity.productDetail?.offers?.firstOrNull()?.pricingPhases?.firstOrNull()
        val price = priceData?.price ?: "\$0.00"
        val currency = priceData?.priceCurrencyCode ?: "\$"

        // The paywall event is sent only when a placement is set. Its id joins sourceTag,
        // pendingLabel and offer, e.g. "tag:label:null" when there is no note.
        if (activity.source.isNotEmpty()) {
            val paywallId = "${activity.sourceTag}:${activity.pendingLabel}:$offerId"
            val params = bundleOf(
                "value" to price,
                "currency" to currency,
                "paywall_placement" to activity.source,
                "paywall_id" to paywallId
            )
            Analytics.logEvent("paywall_purchase", params)
        }

        val purchaseState = PurchaseStateMapper.parse(activity.buttonLabel)
        if (purchaseState is WeeklyPlan) {
            // Checks only for null, unlike offerId above, so an empty note still counts as a
            // weekly offer here.
            if (activity.pendingNote != null) {
                Logger.trackEventWithLog("scnu72", "trackingAdjustEvent: token --> ", EventNames.T2V_IAP_WEEK_OFFER, "message")
            } else {
                Logger.trackEventWithLog("l5goug", "trackingAdjustEvent: token --> ", EventNames.T2V_IAP_WEEK, "message")
            }
        } else if (purchaseState is YearlyPlan) {
            Logger.trackEventWithLog("pcpuet", "trackingAdjustEvent: token --> ", EventNames.T2V_IAP_YEAR, "message")
        }

        when {
            // Only the first matching branch fires, so "pw_app_open" wins over any functionName.
            activity.source == "pw_app_open" -> {
                Logger.trackEventWithLog("2z94xx", "trackingAdjustEvent: token --> ", EventNames.T2V_IAP_APP_OPEN, "message")
            }
            activity.functionName == "func_i2v" -> {
                Logger.trackEventWithLog("q2beon", "trackingAdjustEvent: token --> ", EventNames.T2V_IAP_I2V, "message")
            }
            activity.functionName == "func_t2v" -> {
                // This branch sends two events through trackAdjustEvent directly, rather than
                // through the logging helper.
                Analytics.trackAdjustEvent(EventNames.T2V_IAP_T2V)
                Analytics.trackAdjustEvent(EventNames.TBD)
            }
            activity.functionName == "func_t2i" -> {
                Logger.trackEventWithLog("z62owe", "trackingAdjustEvent: token --> ", EventNames.T2V_IAP_T2I, "message")
            }
        }

        // 3. FINISH ON MAIN THREAD
        withContext(Dispatchers.Main) {
            // Runs after every event above has been sent.
            intentExtrasRouter(activity)
        }
    }
}
