package analytics

import ai.video.generator.text.video.SoliText2VideoApplication
import android.os.Bundle
import androidx.core.os.bundleOf
import com.ameno.monetization.iap.model.ProductDetail
import com.ameno.monetization.iap.model.PurchaseInfo
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import events.eventParamsOf
import image.EventNames

/**
 * The app's analytics and crash-report facade over Firebase Analytics and Crashlytics.
 * Callers reach it as analytics.Analytics.
 */
object Analytics {
    val firebaseAnalytics: FirebaseAnalytics?
        get() = SoliText2VideoApplication.instance.get()?.let { FirebaseAnalytics.getInstance(it) }

    val crashlytics: FirebaseCrashlytics?
        get() = FirebaseCrashlytics.getInstance()

    /** The same crash reporter, under the name other callers use. */
    val errorReporter: FirebaseCrashlytics?
        get() = crashlytics

    @JvmStatic
    fun logEvent(name: String, params: Bundle? = null) {
        firebaseAnalytics?.logEvent(name, params)
    }

    /** logEvent with its parameters given as pairs (numbers stay numbers); Kotlin callers only. */
    @JvmName("logEventPairs")
    fun logEvent(name: String, params: List<android.util.Pair<String, *>>) =
        logEvent(name, eventParamsOf(*params.toTypedArray()))

    /** logEvent with its parameters given as a map. */
    @JvmStatic
    fun track(name: String, params: Map<String, Any?>) =
        logEvent(name, eventParamsOf(*params.map { android.util.Pair(it.key, it.value) }.toTypedArray()))

    /** A screen view: [screen] is the screen's name, [screenClass] its class name. */
    @JvmStatic
    fun logScreen(screen: String, screenClass: String) {
        logEvent("screen_view", Bundle().apply {
            putString("screen_name", screen)
            putString("screen_class", screenClass)
        })
    }

    @JvmStatic
    fun logScreenView(screenName: String, screenClass: String) = logScreen(screenName, screenClass)

    /** A named app event (the name in lower case). */
    @JvmStatic
    fun trackEvent(event: EventNames) = logEvent(event.name.lowercase(), null)

    /** The same call, under the name the purchase check uses. */
    @JvmStatic
    fun trackAdjustEvent(event: EventNames) = trackEvent(event)

    @JvmStatic
    fun trackEvent(name: String, params: Map<String, Any?>) = track(name, params)

    @JvmStatic
    fun logClick(name: String) = logEvent(name, null)

    /** The generation function the next events belong to (AirArtMoreClickListener sets it). */
    var eventSource: EventNames? = null
        private set

    @JvmStatic
    fun setEventSource(source: EventNames) {
        eventSource = source
    }

    /** Firebase's purchase event, priced from the product's first offer phase. */
    @JvmStatic
    fun logPurchase(productDetail: ProductDetail?, purchaseInfo: PurchaseInfo) {
        val phase = productDetail?.offers?.firstOrNull()?.pricingPhases?.firstOrNull()
        logEvent(
            "purchase",
            bundleOf(
                "item_id" to purchaseInfo.productId,
                "transaction_id" to purchaseInfo.orderId,
                "value" to (phase?.priceAmount ?: 0.0),
                "currency" to (phase?.priceCurrencyCode ?: ""),
            )
        )
    }

    @JvmStatic
    fun recordException(e: Throwable) {
        crashlytics?.recordException(e)
    }

    @JvmStatic
    fun logException(e: Throwable) = recordException(e)
}
