/*
 * Turns push-payload or intent deep links into a PushCampaignPlan, and opens PWActivity once a
 * paywall config is available. Both parse entry points trim the raw link and hand it to
 * parseDeepLinkUri; the intent path reads string extras first and falls back to the intent's data
 * URI. launchPaywall builds the intent, picks a start time, and gives a UiThreadLaunchHandler
 * either the resolved cached config right away or a coroutine on RemoteConfigRepository.scope that
 * waits for one.
 */
package app.paywall

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import ai.video.generator.text.video.ui.activity.PWActivity
import app.config.RemoteConfigRepository
import app.config.remoteConfigTimeoutCoroutine
import download.ImageDownloadTask
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

object PaywallDeepLinks {
    @JvmField
    val paywallPlanIds: Set<String> = setOf("pw60", "pw70", "pw80")

    fun parseIntentDeepLink(intent: Intent?): PushCampaignPlan? {
        if (intent == null) return null
        // Keys are tried in this order and the first non-null one wins; a blank extra returns null
        // without falling back to intent.data.
        val extra =
            intent.getStringExtra("extra_push_deep_link")
                ?: intent.getStringExtra("deep_link")
                ?: intent.getStringExtra("deepLink")
                ?: intent.getStringExtra("deeplink")
                ?: intent.getStringExtra("DeepLink")
        return if (extra != null) {
            extra.trim().takeIf { it.isNotEmpty() }?.let { parseDeepLinkUri(Uri.parse(it)) }
        } else {
            parseDeepLinkUri(intent.data)
        }
    }

    /**
     * Unlike the intent path, there is no extra_push_deep_link key and no data-URI fallback.
     */
    fun parsePayloadDeepLink(payload: Map<String, String>): PushCampaignPlan? {
        val direct =
            payload["deep_link"]
                ?: payload["deepLink"]
                ?: payload["deeplink"]
                ?: payload["DeepLink"]
        return direct?.trim()?.takeIf { it.isNotEmpty() }?.let { parseDeepLinkUri(Uri.parse(it)) }
    }

    // Expected form: t2v://paywall/[payOff/]productId:basePlanId[:offerId]
    private fun parseDeepLinkUri(uri: Uri?): PushCampaignPlan? {
        if (uri == null || uri.scheme != "t2v" || uri.host != "paywall") return null
        val paths = uri.pathSegments
        if (paths.size !in 1..2) return null

        val payOff = if (paths.size == 2) paths[0].trim().takeIf { it.isNotEmpty() } else null
        val raw = paths.last().split(":")
        if (raw.size < 2) return null
        val productId = raw[0].trim().takeIf { it.isNotEmpty() } ?: return null
        val basePlanId = raw[1].trim().takeIf { it.isNotEmpty() } ?: return null
        // A missing, blank or "null" (any case) third part leaves offerId null; parts past the
        // third are ignored.
        val offerId = raw.getOrNull(2)?.trim()?.takeIf { it.isNotEmpty() && !it.equals("null", true) }

        // Any productId other than weekly, monthly or yearly (ignoring case) maps to weekly, e.g.
        // pro_annual gives weekly while productId keeps pro_annual.
        val pricePlan =
            when {
                productId.equals("weekly", ignoreCase = true) -> "weekly"
                productId.equals("monthly", ignoreCase = true) -> "monthly"
                productId.equals("yearly", ignoreCase = true) -> "yearly"
                else -> "weekly"
            }

        return PushCampaignPlan(uri.toString(), productId, basePlanId, offerId, pricePlan, payOff)
    }

    /**
     * openPaywall and open both delegate unchanged to launchPaywall.
     */
    @JvmStatic
    fun openPaywall(activity: Activity, callback: (() -> Unit)?, extras: (Intent) -> Unit) =
        launchPaywall(activity, callback, extras)

    @JvmStatic
    fun open(activity: Activity, callback: (() -> Unit)?, extras: (Intent) -> Unit) =
        launchPaywall(activity, callback, extras)

    @JvmStatic
    fun launchPaywall(
        activity: Activity,
        callback: (() -> Unit)?,
        extras: (Intent) -> Unit,
    ) {
        val intent = Intent(activity, PWActivity::class.java).apply(extras)
        // For from=app_open the recorded app-open time is used when positive, otherwise the
        // current elapsed time; it is passed with the 5000 ms limit to
        // remoteConfigTimeoutCoroutine.
        val appStartElapsedRealtime =
            when (intent.getStringExtra("from")) {
                "app_open" -> {
                    ImageDownloadTask.appOpenElapsedRealtime.takeIf { it > 0L } ?: SystemClock.elapsedRealtime()
                }

                else -> SystemClock.elapsedRealtime()
            }
        // A new flag per launch, shared by every call of this handler and passed on to
        // startPaywallActivity.
        val handled = AtomicBoolean(false)
        val handler =
            UiThreadLaunchHandler(
                activity,
                handled,
                intent,
                callback,
            )
        val config = RemoteConfigRepository.cachedConfig
        if (config != null) {
            handler(RemoteConfigRepository.resolve(config))
        } else {
            // No cached config yet: wait for it (up to 5 s) before showing the paywall.
            RemoteConfigRepository.scope.launch {
                remoteConfigTimeoutCoroutine(appStartElapsedRealtime, 5000L, handler, "paywall_default")
            }
        }
    }
}
