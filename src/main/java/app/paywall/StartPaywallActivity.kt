package app.paywall

import ai.video.generator.text.video.ui.activity.PWActivityNoOffer
import android.app.Activity
import android.content.Intent
import app.config.RemoteConfigRepository
import java.util.concurrent.atomic.AtomicBoolean
import paywall.PaywallConfig

/**
 * Starts the paywall once per request (handled), with the config it is to show: a plan-list config
 * opens the no-offer screen instead of the offer screen. Then runs the caller's callback.
 */
internal fun startPaywallActivity(
    handled: AtomicBoolean,
    activity: Activity,
    config: PaywallConfig,
    intent: Intent,
    callback: (() -> Unit)?,
) {
    if (!handled.compareAndSet(false, true)) return
    RemoteConfigRepository.pwConfig = config
    if (config.paywallType == "paywall_no_offer") intent.setClass(activity, PWActivityNoOffer::class.java)
    activity.startActivity(intent)
    callback?.invoke()
}
