/*
 * A PaywallConfig callback that may be called from any thread: each call posts
 * startPaywallActivity to the activity's UI thread with the shared handled flag, intent and
 * callback.
 */
package app.paywall

import android.app.Activity
import android.content.Intent
import paywall.PaywallConfig
import java.util.concurrent.atomic.AtomicBoolean

class UiThreadLaunchHandler(
    private val activity: Activity,
    private val handled: AtomicBoolean,
    private val intent: Intent,
    private val callback: (() -> Unit)?,
) : (PaywallConfig) -> Unit {
    override fun invoke(config: PaywallConfig) {
        activity.runOnUiThread {
            startPaywallActivity(
                handled,
                activity,
                config,
                intent,
                callback,
            )
        }
    }
}
