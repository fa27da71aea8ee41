package app.config

import com.google.gson.Gson
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QRemoteConfig
import image.PaywallDefaults
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import paywall.PaywallConfig

/** The paywall config from Qonversion's remote config, and the one the paywall screen shows. */
object RemoteConfigRepository {
    @Volatile
    var cachedConfig: PaywallConfig? = null

    /** Set when a paywall screen is started with a config. */
    @Volatile
    var pwConfig: PaywallConfig? = null

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** A config without plans is replaced by the built-in one of its type. */
    fun resolve(config: PaywallConfig): PaywallConfig =
        if (config.plans.isEmpty()) PaywallDefaults.configFor(config.paywallType) else config

    fun fetch(key: String): Deferred<Result<PaywallConfig?>> {
        val deferred = CompletableDeferred<Result<PaywallConfig?>>()
        Qonversion.shared.remoteConfig(key, RemoteConfigCallback(key, deferred))
        return deferred
    }

    fun deliver(key: String, callback: CompletableDeferred<Result<PaywallConfig?>>, result: Result<PaywallConfig?>) {
        result.getOrNull()?.let { cachedConfig = it }
        callback.complete(result)
    }

    /** The remote config's payload is the paywall config as JSON (paywallType, plans). */
    fun parse(payload: Map<String, Any>): Result<PaywallConfig> = runCatching {
        val gson = Gson()
        gson.fromJson(gson.toJson(payload), PaywallConfig::class.java)
            ?.takeIf { it.paywallType != null && it.plans != null } ?: error("No paywall config in $payload")
    }
}
