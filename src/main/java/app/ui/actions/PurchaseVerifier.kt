/*
 * Runs after a purchase on the offer paywall. It verifies the subscription with the backend, logs
 * a series of tracking events, and then returns the user to the main screen. An exception from
 * verification is caught and the purchase is still logged, so the later steps always run; a
 * successful result skips logging only for test purchases. The plan type, source and screen tag
 * decide which events fire. A paywall event with price and placement is logged only when a
 * secondary source is set.
 */
package app.ui.actions

import ai.video.generator.text.video.ui.activity.PWOfferFCMActivity
import android.provider.Settings
import androidx.core.os.bundleOf
import analytics.Analytics
import app.api.SubscriptionApiFactory
import app.data.AppPreferences
import image.EventNames
import app.holder.PurchaseStateMapper
import app.localization.WeeklyPlan
import app.localization.YearlyPlan
import app.util4.Logger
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
            // The request carries the stored verify token, the device's ANDROID_ID (empty if it is
            // unavailable), the package name and the purchase token.
            SubscriptionApiFactory.create().verifySubscription(
                VerifySubscriptionRequest(
                    AppPreferences.preferences.getString("verify_subs_token", "YOUR_VERIFY_SUBS_TOKEN")
                        ?: "YOUR_VERIFY_SUBS_TOKEN",
                    Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID) ?: "",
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
            // The purchase is logged even when verification throws, so a failed network call does
            // not drop the purchase event.
            Analytics.logPurchase(activity.productDetail, purchaseInfo)
        }

        // 2. Track purchase event
        when (PurchaseStateMapper.parse(activity.offerTitle)) {
            is WeeklyPlan -> {
                // A weekly plan with a cached source counts as the weekly offer purchase; without
                // one it counts as the plain weekly purchase.
                if (activity.cachedSource != null) {
                    Logger.trackEventWithLog("scnu72", "trackingAdjustEvent: token --> ", EventNames.T2V_IAP_WEEK_OFFER, "message")
                } else {
                    Logger.trackEventWithLog("l5goug", "trackingAdjustEvent: token --> ", EventNames.T2V_IAP_WEEK, "message")
                }
            }
            is YearlyPlan -> {
                Logger.trackEventWithLog("pcpuet", "trackingAdjustEvent: token --> ", EventNames.T2V_IAP_YEAR, "message")
            }
            else -> {}
        }

        // 3. Track PW offer event by source
        when {
            // Only the first matching branch fires, so an app-open source wins over any screen
            // tag.
            activity.fromSecondarySource == "pw_app_open" -> {
                Logger.trackEventWithLog("2z94xx", "trackingAdjustEvent: token --> ", EventNames.T2V_IAP_APP_OPEN, "message")
            }
            activity.screenTag == "func_i2v" -> {
                Logger.trackEventWithLog("q2beon", "trackingAdjustEvent: token --> ", EventNames.T2V_IAP_I2V, "message")
            }
            activity.screenTag == "func_t2v" -> {
                // The t2v screen sends two events straight to Analytics instead of going through
                // Logger.
                Analytics.trackEvent(EventNames.T2V_IAP_T2V)
                Analytics.trackEvent(EventNames.TBD)
            }
            activity.screenTag == "func_t2i" -> {
                Logger.trackEventWithLog("z62owe", "trackingAdjustEvent: token --> ", EventNames.T2V_IAP_T2I, "message")
            }
        }

        // 4. Track paywall event
        if (activity.fromSecondarySource.isNotEmpty()) {
            val pricingPhase = activity.offer?.pricingPhases?.firstOrNull()
            // With no pricing phase, the value falls back to "$0.00" and the currency to "$".
            val p = pricingPhase?.price ?: "\$0.00"
            val currency = pricingPhase?.priceCurrencyCode ?: "\$"

            // deepLinkData must be non-null whenever fromSecondarySource is non-empty, or the !!
            // throws here.
            val purchaseType = if (activity.deepLinkData!!.offerId.isNullOrEmpty()) {
                "paywall_purchase_no_offer"
            } else {
                "paywall_purchase"
            }

            // paywall_id joins product, base plan and offer id with colons, using "null" for a
            // missing or empty offer id, for example pro:yearly:null.
            Analytics.logEvent(
                purchaseType,
                bundleOf(
                    "value" to p,
                    "currency" to currency,
                    "paywall_placement" to activity.deepLinkData!!.pay_off,
                    "paywall_id" to "${activity.deepLinkData!!.productId}:${activity.deepLinkData!!.basePlanId}:${activity.deepLinkData!!.offerId?.takeIf { it.isNotEmpty() } ?: "null"}",
                )
            )
        }

        // 5. Continue on the main thread
        withContext(Dispatchers.Main) { activity.finishToMain() }
    }
}
